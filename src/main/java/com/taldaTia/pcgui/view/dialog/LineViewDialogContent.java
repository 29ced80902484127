/*
 * Shows read-only line status rows (SRULine objects) from a LineViewDialogModel in an EntityTable
 * inside a fixed-size scroll pane. The constructor installs the full nine-column set, the layout,
 * and renderers that turn each row into port id, location and LB time text. When a model is set,
 * the column set shrinks to fit the items the model reports as supported, and then rows are loaded
 * through a ProcessWindow task, with timeouts reported in an error dialog. Refresh repeats that
 * load, and Close disposes the dialog. Each static comparator orders rows by one SRULine field and
 * is handed to the matching column descriptor.
 */
package com.taldaTia.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.SRULine;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LineViewDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LineViewDialogContent extends DialogContent {
  private Action[] actions = new Action[4];

  private static final String TABLE_NAME = "LineViewTable";
  private static final String HTML_TYPE = ".html";

  private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";
  private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
  private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";
  private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";
  private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";
  private static final String CRC_COLUMN = TABLE_NAME + ".Crc";
  private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";
  private static final String LBTIME_COLUMN = TABLE_NAME + ".LbTime";
  private static final String LBREASON_COLUMN = TABLE_NAME + ".LbReason";

  //
  // Comparators
  //
  private static final Comparator<Object> TERMINATION_POINT_COMPARATOR = new Comparator<Object>() {
    // Compares the string forms of the termination points, so the order is lexicographic: "10"
    // sorts before "9".
    public int compare(Object o1, Object o2) {
      return ((SRULine)o1).getTerPoint().toString().compareTo(((SRULine)o2).getTerPoint().toString());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      // Same string order as above, applied to the location value.
      return ((SRULine)o1).getLocation().toString().compareTo(((SRULine)o2).getLocation().toString());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> PORT_ID_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      // Two missing port ids compare equal, and a missing one sorts before any present one.
      // Otherwise the string forms decide.
      if(((SRULine)o1).getPortId()==null && ((SRULine)o2).getPortId()==null)
        return 0;
      else if(((SRULine)o1).getPortId()==null)
        return -1;
      else if(((SRULine)o2).getPortId()==null)
        return 1;
      else
        return ((SRULine)o1).getPortId().toString().compareTo(((SRULine)o2).getPortId().toString());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> SNRM_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      // Uses the natural order of the value getSnrm returns, with no null check. The ATTN, CRC and
      // EWL comparators below follow the same pattern.
      return ((SRULine)o1).getSnrm().compareTo(((SRULine)o2).getSnrm());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      return ((SRULine)o1).getAttn().compareTo(((SRULine)o2).getAttn());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> CRC_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      return ((SRULine)o1).getCrc().compareTo(((SRULine)o2).getCrc());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> EWL_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      return ((SRULine)o1).getEwl().compareTo(((SRULine)o2).getEwl());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> LBTIME_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      // Uses the same nulls-first rule as the port id comparator, then string order of LbTime.
      if(((SRULine)o1).getLbTime()==null && ((SRULine)o2).getLbTime()==null)
        return 0;
      else if(((SRULine)o1).getLbTime()==null)
        return -1;
      else if(((SRULine)o2).getLbTime()==null)
        return 1;
      else
        return ((SRULine)o1).getLbTime().toString().compareTo(((SRULine)o2).getLbTime().toString());
    }
    public boolean equals(Object object){return false;}
  };
  private static final Comparator<Object> LBREASON_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      // Uses the same nulls-first rule, then string order of LbReason.
      if(((SRULine)o1).getLbReason()==null && ((SRULine)o2).getLbReason()==null)
        return 0;
      else if(((SRULine)o1).getLbReason()==null)
        return -1;
      else if(((SRULine)o2).getLbReason()==null)
        return 1;
      else
        return ((SRULine)o1).getLbReason().toString().compareTo(((SRULine)o2).getLbReason().toString());
    }
    public boolean equals(Object object){return false;}
  };
  //
  // Summary Table
  //
  private static final EntityTable.ColumnDescriptor[] columnsWithoutCrc = {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 117, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR),
  };
  //
  // Summary Table
  //
  private static final EntityTable.ColumnDescriptor[] columnsWithoutEwl = {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 127, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 117, CRC_COMPARATOR)
  };
  //
  // Summary Table
  //
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 125, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 103, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 99, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 105, CRC_COMPARATOR),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, 75, EWL_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBTIME_COLUMN, 95, LBTIME_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBREASON_COLUMN, 115, LBREASON_COMPARATOR)
  };
  /**
   * Its columns can be replaced by setModelObject, and its rows are replaced on each load or
   * refresh.
   */
  EntityTable table = new EntityTable();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

  //
  // Constructor.
  //
  public LineViewDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // Starts with all nine columns, and setModelObject may narrow this once the model says what it
    // supports.
    table.setColumns(columns);

    table.setRowSelectionAllowed(false);

    try {
      // A failure here is only printed, so the renderers below are still installed.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    //
    // Set Custom Renderer for Column
    //
    table.setColumnRenderer(
        PORT_ID_COLUMN,
        new DefaultTableCellRenderer() {
          // The cell value is a whole SRULine, not a port id, and which text is shown depends on
          // its termination point.
          public void setValue(Object value) {
            if (value == null)
              setText("");
            else {
              SRULine line = (SRULine) value;
              if ((line.getTerPoint() != null)) {
                if (line.getTerPoint().equals(TerminationPoint.NEND)) { // COMLP
                  // At the near end, the aid rather than the port id is formatted into the
                  // pattern; a null aid gives an empty cell.
                  if (line.getAid() != null)
                    setText(MessageFormat.format(
                        GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
                        line.getAid()));
                  else
                    setText("");
                }
                else if (line.getTerPoint().equals(TerminationPoint.FEND)) { // CPEMLP
                  if (line.getPortId() != null)
                    setText(MessageFormat.format(
                        GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                        line.getPortId()));
                  else
                    setText("");
                }
                else { // SRU: index before the first '-', side letter at position 2
                  if (line.getPortId() != null) {
                    // The port id must contain '-'. For "3-N1" the index is "3" and position 2
                    // holds "N", which selects the network-side pattern.
                    String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
                    String side = line.getPortId().substring(2, 3);

                    // Any side letter other than C or N leaves the cell blank.
                    if (side.equals("C"))
                      setText(MessageFormat.format(
                          GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUCPE"),
                          index));
                    else if (side.equals("N"))
                      setText(MessageFormat.format(
                          GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUNet"),
                          index));
                    else
                      setText("");
                  }
                  else
                    setText("");
                }
              }
              else
                setText("");
            }
          }
        }
    );

    table.setColumnRenderer(
        LOCATION_COLUMN,
        new DefaultTableCellRenderer() {
          // This renderer also receives the whole SRULine and reads its location.
          public void setValue(Object value) {
            if (value == null)
              setText("");
            else {
              SRULine line = (SRULine) value;
              TerminationPoint location = line.getLocation();
              if ((location != null) && (location.toString().length() > 0)) {
                if (location.equals(TerminationPoint.NEND)) { // COMLP
                  // For a near-end row, the label comes from the site of the COHSL found at the
                  // first index of the MLP's HSL aid: STU_C gives the near-end label, and any
                  // other site the far-end label. The casts require these lookups to return an MLP
                  // and a COHSL.
                  MLP mlp = (MLP) line.getMetaLightNE().getEntity(line.getAid());
                  HSLAid hslAid = mlp.getHSL();
                  COHSL cohsl = (COHSL) line.getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
                  if (cohsl.getSite().equals(Site.STU_C))
                    setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend"));
                  else // STU-R
                    setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
                }
                else if (location.equals(TerminationPoint.FEND)) // CPEMLP
                  setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
                else { // SRU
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

    table.setColumnRenderer(
        LBTIME_COLUMN,
        new DefaultTableCellRenderer() {
          // A non-null LB time is passed to GlobalResources.getLocalString, so the cell shows its
          // localized text.
          public void setValue(Object value) {
            if (value == null) setText("");
            else setText(GlobalResources.getLocalString(value));
          }
        }
    );
  }

  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);

    jScrollPane1.setViewportView(table);
    // Minimum, maximum and preferred sizes are all 900 by 250, which keeps the layout from
    // resizing the scroll pane.
    jScrollPane1.setMinimumSize(new Dimension(900, 250));
    jScrollPane1.setMaximumSize(new Dimension(900, 250));
    jScrollPane1.setPreferredSize(new Dimension(900, 250));
    add(jScrollPane1,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0)
    );
  }

  // ---- extends DialogContent ----

  public void setModelObject(DialogModel model) {
    // The base class stores the model first, because setEntityTableData reads the inherited model
    // field.
    super.setModelObject(model);
    // With a null model the constructor's columns stay in place and no data is loaded.
    if(model != null)
    {
      // The checks run from the widest set down: EWL_REPEATER selects all nine columns,
      // MLP_LINE_CRC selects the six-column set with CRC, and otherwise the five-column set is
      // used. The six-column set also omits LbTime and LbReason.
      if(model.isSupported(SupportItem.EWL_REPEATER))
      {
        table.setColumns(columns);
      }
      else if(model.isSupported(SupportItem.MLP_LINE_CRC))
      {
        table.setColumns(columnsWithoutEwl);
      }
      else
      {
        table.setColumns(columnsWithoutCrc);
      }
    }
    // Loading needs a model, because setEntityTableData dereferences it straight away.
    if(model != null)
      setEntityTableData();
  }

  public void getFromModel() {
    // not edit
  }

  public Class<? extends DialogModel> getModelClass() { return LineViewDialogModel.class; }

  public boolean performEdit() {
    // Delegates to the model, since this panel keeps no edits of its own.
    return model.performEdit();
  }

  public Action[] getActions() {
    Action[] actions = new Action[2];
    actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Refresh")) {
      // Refresh runs the same load as setModelObject and replaces the table rows with a new fetch.
      public void actionPerformed(ActionEvent e) { setEntityTableData(); }
    };
    actions[1] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
      // Close disposes the owning ControlDialog.
      public void actionPerformed(ActionEvent e) { controlDialog.dispose(); }
    };
    return actions;
  }

  public void destroy() {
  }

  //
  // Set getEntityTableData of LineViewDialogModel to table.
  //
  public void setEntityTableData() {
    // The ProcessWindow is built for the network element reached through the model's pair, and
    // start receives the load task, a localized message and this panel.
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(
        new Runnable() {
          public void run() {
            try {
              table.setEntityTableData(((LineViewDialogModel)model).getEntityTableData());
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
