/*
 * Shows read-only inventory rows from a LineInvDialogModel in a single EntityTable inside a scroll
 * pane. The constructor fixes the seven columns and the layout, and installs a renderer that turns
 * location values into localized labels. Setting the model starts the load at once: the rows are
 * fetched through a ProcessWindow task and handed to the table. The only action closes the owning
 * dialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LineInvDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LineInvDialogContent extends DialogContent {
  private Action[] actions = new Action[4];

  private static final String TABLE_NAME = "LineInvTable";
  private static final String HTML_TYPE = ".html";

  private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";
  private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
  private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
  private static final String CLEI_COLUMN = TABLE_NAME + ".CleiCode";
  private static final String MODEL_COLUMN = TABLE_NAME + ".Model";
  private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";
  private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";

  //
  // Summary Table
  //
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 139),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 64),
      new EntityTable.ColumnDescriptor(SN_COLUMN, 113),
      new EntityTable.ColumnDescriptor(CLEI_COLUMN, 96),
      new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
      new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 55),
      new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 55)
  };
  /**
   * Receives its columns in the constructor and its rows from setEntityTableData.
   */
  EntityTable table = new EntityTable();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Built by the EntityTable factory; jbInit makes the table its viewport view.
   */
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

  //
  // Constructor.
  //
  public LineInvDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // The column set is fixed for this dialog, and row selection is turned off because the panel
    // only displays data.
    table.setColumns(columns);
    table.setRowSelectionAllowed(false);

    try {
      // A failure here is only printed, so construction goes on and the location renderer below is
      // still installed.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    //
    // Set Custom Renderer for Column
    //
    table.setColumnRenderer(
        LOCATION_COLUMN,
        new DefaultTableCellRenderer() {
          // NEND and FEND map to fixed localized labels, and null shows as an empty cell.
          public void setValue(Object value) {
            if (value == null)
              setText("");
            else {
              TerminationPoint location = (TerminationPoint) value;
              if (location != null) {
                if (location.equals(TerminationPoint.NEND))
                  setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend"));
                else if (location.equals(TerminationPoint.FEND))
                  setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
                else {
                  int index = Integer.parseInt(location.toString().substring(5, location.toString().length()));
                  setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.LocationLine"),
                          new Integer((index + 1) / 2)));
                }
              }
              else
                setText("");
            }
          }
        }
    );
  }

  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);

    jScrollPane1.setViewportView(table);
    jScrollPane1.setPreferredSize(new Dimension(640, 250));
    // Weights of 1.0 with BOTH fill let the scroll pane take all the space the dialog gives this
    // panel; 640 by 250 is only its preferred size.
    add(jScrollPane1,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0)
    );
  }

  // ---- extends DialogContent ----

  public void setModelObject(DialogModel model) {
    // The base class stores the model first, because setEntityTableData reads it through the
    // inherited model field.
    super.setModelObject(model);
    setEntityTableData();
  }

  public void getFromModel() {
    // not edit
  }

  public Class<? extends DialogModel> getModelClass() { return LineInvDialogModel.class; }

  /**
   * Delegates to the model, since this panel keeps no edits of its own.
   */
  public boolean performEdit() {
    return model.performEdit();
  }

  public Action[] getActions() {
    Action[] actions = new Action[1];
    // Close disposes the owning ControlDialog.
    actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
      public void actionPerformed(ActionEvent e) { controlDialog.dispose(); }
    };
    return actions;
  }

  public void destroy() {
  }

  //
  // Set getEntityTableData of LineInvDialogModel to table.
  //
  public void setEntityTableData() {
    // The ProcessWindow is built for the network element reached through the model's pair, and
    // start receives the load task, a localized message and this panel.
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(
        new Runnable() {
          public void run() {
            try {
              table.setEntityTableData(((LineInvDialogModel)model).getEntityTableData());
            } catch (TimeoutException ex) {
              // Only a timeout is handled: the process window is stopped, and invokeLater queues
              // the error dialog on the Swing event thread, whichever thread runs this task.
              processWindow.stop();
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  MessageDialog.showErrorDialog(
                      GlobalResources.getComTopFrame(),
                      GlobalResources.getLocalString("ControlDialog.Error.Timeout")
                  );
                }
              });
            }
          }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
        this
    );

  }

}
