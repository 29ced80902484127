/*
 * Shows the L2CP ports held by an L2CPPortDialogModel in a multi-select table and lets the user
 * initialise the selected ports, initialise all ports, or open a configuration dialog. Every model
 * access casts the inherited model field to L2CPPortDialogModel, so this content works only with
 * that model class, as getModelClass declares. getFromModel binds the model's table data to the
 * table and copies the model's read-only flag. getActions then uses that flag to pick which
 * buttons appear. The Init button acts on the table's current selection and then redraws. Init All
 * instead reloads everything through getFromModel.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.mlenum.L2CPProtocol;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L2CPPortDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class L2CPPortDialogContent extends DialogContent
{
  private static final String TABLE_NAME = "L2CPPortDialogTable";
  /**
   * Column keys are built from the table name, so PORT_COLUMN is "L2CPPortDialogTable.id".
   */
  private static final String PORT_COLUMN = TABLE_NAME + ".id";
  private static final String BEHAVIOR_COLUMN = TABLE_NAME + ".behavior";
  private static final String EGRESS_PORT_COLUMN = TABLE_NAME + ".egressPort";
  private static final EntityTable.ColumnDescriptor[] columns =
      {
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 53),
      new EntityTable.ColumnDescriptor(BEHAVIOR_COLUMN, 170),
      new EntityTable.ColumnDescriptor(EGRESS_PORT_COLUMN, 40)
  };
  private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  private final EntityTable table = new EntityTable();
  /**
   * Built once per instance, unlike the actions made in getActions, so the same Init action is
   * reused on every call there.
   */
  private final Action InitAction = new AbstractAction("Init")
  {
    public final void actionPerformed(ActionEvent event)
    {
      // The model gets the selected rows at the moment of the click; with nothing selected it is
      // handed an empty selection.
      doInitAction();
      table.refresh();
    }
  };
  private boolean readOnly = false;

  //-----------------------------------------------------------------------------------
  private void doInitAction()
  {
    ((L2CPPortDialogModel)model).performInit(table.getSelectedEntities(), this);
  }

  //-----------------------------------------------------------------------------------
  private void doInitALLAction()
  {
    ((L2CPPortDialogModel)model).performInitALL(this);
  }

  //-----------------------------------------------------------------------------------
  public void refresh()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    // The model reloads its entities before the table redraws, so the table shows the reloaded
    // data rather than the previous snapshot.
    model.refreshEntities();
    table.refresh();
  }

  //-----------------------------------------------------------------------------------
  public L2CPPortDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    // Multiple intervals let one Init click cover several non-adjacent ports.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      // A layout failure is only printed, so the dialog is still constructed, possibly without its
      // table placed.
      ex.printStackTrace();
    }

  }

  //-----------------------------------------------------------------------------------
  public String getTitleFormat()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    // More than one handler switches to the "Multiple" title text; one or zero handlers use the
    // plain one.
    if(model.getHandlers().length > 1)
      return GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat.Multiple");
    return GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat");

  }

  //-----------------------------------------------------------------------------------
  public boolean performEdit()
  {
    return true;
  }

  //-----------------------------------------------------------------------------------
  public Class<? extends DialogModel> getModelClass()
  {
    return L2CPPortDialogModel.class;
  }


  //-----------------------------------------------------------------------------------
  public void getFromModel()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    EntityTableData tableData = model.getTableData();
    jScrollPane1.getViewport().add(table);
    table.setEntityTableData(tableData);
    table.setColumns(columns);
    jScrollPane1.setViewportView(table);
    // Row 0 is selected with the adjusting flag set, so the listener receives this change as an
    // adjusting event.
    table.getSelectionModel().setValueIsAdjusting(true);
    table.getSelectionModel().setSelectionInterval(0, 0);
    table.refresh();
    // readOnly stays false until this line runs, so getActions returns the full button set if it
    // is called before getFromModel.
    readOnly = model.isReadOnly();
    // This reloads the model's entities and redraws the table a second time after the redraw
    // above.
    refresh();
  }

  private class SelectionListener implements ListSelectionListener
  {
    private final JTable table;

    SelectionListener(JTable table)
    {
      this.table = table;
    }
    public void valueChanged(ListSelectionEvent event)
    {
      ListSelectionModel lsm = (ListSelectionModel)event.getSource();
      // Selection changes are ignored while the dialog is read-only or when no row is selected.
      if(!readOnly && !lsm.isSelectionEmpty())
      {
        if(event.getValueIsAdjusting())
        {
        }
      }
    }
  }

  //-----------------------------------------------------------------------------------
  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    this.setLayout(gridBagLayout3);
    this.setBackground(Color.white);
    jScrollPane1.setAlignmentX(0.0F);
    jScrollPane1.setAlignmentY(0.0F);
    jScrollPane1.setOpaque(false);
    this.add(jScrollPane1, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 1, 0),
                                                  410, 338));
    // Adding the same scroll pane again moves it to these constraints, so it fills grid cell (0,2)
    // in both directions.
    this.add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    table.setColumns(columns);
    SelectionListener listener = new SelectionListener(table);
    table.getSelectionModel().addListSelectionListener(listener);
    // The cancel button is relabelled with the localised "Close" text because this dialog has no
    // edit step to cancel.
    setCancelButtonLabel(GlobalResources.getLocalString("L2CPPortDialogContent.Close"));

  }

  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
  }

  //-----------------------------------------------------------------------------------
  public String getInputErrorMessage()
  {
    return null;
  }

  //-----------------------------------------------------------------------------------
  public boolean isUnknownProtocl()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    return model.isUnknownProtocl();
  }

  //-----------------------------------------------------------------------------------
  public L2CPProtocol getL2CPProtocol()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    return model.getL2CPProtocol();

  }

  //-----------------------------------------------------------------------------------
  public IAgentEntity[] getSelectedMACs()
  {
    L2CPPortDialogModel model = (L2CPPortDialogModel)this.model;
    // Returns the model's handlers, not the rows selected in the table; getSelctedEntities gives
    // the table selection.
    return model.getHandlers();
  }

  //-----------------------------------------------------------------------------------
  public Action[] getActions()
  {
    Action InitAllAction = new AbstractAction(GlobalResources.getLocalString("L2CPPortDialogContent.Button.InitAllPorts"))
    {
      public void actionPerformed(ActionEvent event)
      {
        doInitALLAction();
        // After Init All the table data is rebound and the selection is reset to row 0.
        getFromModel();
      }
    };
    Action ConfigureAction = new AbstractAction("Configure")
    {
      public void actionPerformed(ActionEvent event)
      {
        // The configuration dialog is named by its fully qualified class name, with this content
        // passed as its parent.
        doInvokeDialog(new String[]{"com.belreNex.pcgui.view.dialog.L2CPPortConfigDialogContent"}, L2CPPortDialogContent.this);
      }
    };

    Action[] actions =
          {
          InitAllAction,
          InitAction,
          ConfigureAction,
          controlDialog.CANCEL_ACTION,
    };

    Action[] readOnlyActions =
          {
          controlDialog.CANCEL_ACTION,
    };

    // A read-only dialog offers only the cancel (Close) action; otherwise the order is Init All,
    // Init, Configure, Close.
    if(readOnly) return readOnlyActions;
    return actions;
  }

  //-----------------------------------------------------------------------------------
  public IAgentEntity[] getSelctedEntities()
  {
    return table.getSelectedEntities();
  }

}
