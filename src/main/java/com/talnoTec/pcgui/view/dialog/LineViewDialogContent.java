/*
 * Shows line measurement records in a read-only, sortable Swing table inside a control dialog. The
 * constructor installs a default column set and then registers per-column renderers by column key.
 * setModelObject stores the model first, then picks one of seven column layouts from the product
 * type and the supported items, relabels the EWL header at index 6 when that layout has it, and
 * loads the rows. Loading runs through a ProcessWindow, and a timeout while fetching is reported
 * on the event dispatch thread. The Refresh action repeats the load, and Close disposes the owning
 * control dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LineViewDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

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

/**
 * Dialog for view of line data
 *
 * @see LineViewDialogModel
 */
public class LineViewDialogContent extends DialogContent {

  /**
   * Prefix for every column key below, so a key reads as this prefix, a dot and a suffix, for
   * example LineViewTable.Snrm.
   */
  private static final String TABLE_NAME = "LineViewTable";

  private static final String HTML_TYPE = ".html";

  private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";

  private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";

  private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";

  private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";

  private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";

  private static final String CRC_COLUMN = TABLE_NAME + ".Crc";

  private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";

  private static final String PBO_COLUMN = TABLE_NAME + ".Pbo";

  private static final String LBTIME_COLUMN = TABLE_NAME + ".LbTime";

  private static final String LBREASON_COLUMN = TABLE_NAME + ".LbReason";

  /**
   * Each comparator casts both row objects to SRULine, so it may only sort tables whose rows are
   * SRULine. Termination points are compared by their text, so any digits in the names are ordered
   * character by character: a name ending in 10 sorts before one ending in 2.
   */
  private static final Comparator<Object> TERMINATION_POINT_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getTerPoint().toString().compareTo(((SRULine) o2).getTerPoint().toString());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getLocation().toString().compareTo(((SRULine) o2).getLocation().toString());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Rows without a port id sort before rows that have one, and two rows without one count as
   * equal; present ids are compared as text.
   */
  private static final Comparator<Object> PORT_ID_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if ((((SRULine) o1).getPortId() == null) && (((SRULine) o2).getPortId() == null)) {
        return 0;
      } else if (((SRULine) o1).getPortId() == null) {
        return -1;
      } else if (((SRULine) o2).getPortId() == null) {
        return 1;
      } else {
        return ((SRULine) o1).getPortId().toString().compareTo(((SRULine) o2).getPortId().toString());
      }
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Relies on the natural order of the SNRM values; the ATTN, CRC and EWL comparators below follow
   * the same pattern.
   */
  private static final Comparator<Object> SNRM_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getSnrm().compareTo(((SRULine) o2).getSnrm());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getAttn().compareTo(((SRULine) o2).getAttn());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  private static final Comparator<Object> CRC_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getCrc().compareTo(((SRULine) o2).getCrc());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  private static final Comparator<Object> EWL_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      return ((SRULine) o1).getEwl().compareTo(((SRULine) o2).getEwl());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * When either side has no PBO value the pair is reported equal; only two present values are put
   * in order, by their natural order.
   */
  private static final Comparator<Object> PBO_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if ((((SRULine) o1).getPbo() == null) || (((SRULine) o2).getPbo() == null)) {
        return 0;
      } else {
        return ((SRULine) o1).getPbo().compareTo(((SRULine) o2).getPbo());
      }
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Loopback times are compared by their text, not as time values, and rows without a time come
   * first.
   */
  private static final Comparator<Object> LBTIME_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if ((((SRULine) o1).getLbTime() == null) && (((SRULine) o2).getLbTime() == null)) {
        return 0;
      } else if (((SRULine) o1).getLbTime() == null) {
        return -1;
      } else if (((SRULine) o2).getLbTime() == null) {
        return 1;
      } else {
        return ((SRULine) o1).getLbTime().toString().compareTo(((SRULine) o2).getLbTime().toString());
      }
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Same ordering as for the loopback time: rows without a reason come first, and present reasons
   * are compared as text.
   */
  private static final Comparator<Object> LBREASON_COMPARATOR = new Comparator<Object>() {

    public int compare(Object o1, Object o2) {
      if ((((SRULine) o1).getLbReason() == null) && (((SRULine) o2).getLbReason() == null)) {
        return 0;
      } else if (((SRULine) o1).getLbReason() == null) {
        return -1;
      } else if (((SRULine) o2).getLbReason() == null) {
        return 1;
      } else {
        return ((SRULine) o1).getLbReason().toString().compareTo(((SRULine) o2).getLbReason().toString());
      }
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Each descriptor carries a column key, a number and the comparator that sorts that column.
   * setModelObject uses this five-column set when none of EWL, PBO or line CRC is supported.
   */
  private final EntityTable.ColumnDescriptor[] columnsWithoutCrc = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 117, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR)};

  /**
   * Adds CRC to the five base columns; chosen when line CRC is supported but neither EWL nor PBO
   * is.
   */
  private final EntityTable.ColumnDescriptor[] columnsWithoutEwl = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 127, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 117, CRC_COMPARATOR)};

  /**
   * Nine-column set installed by the constructor, and chosen later when EWL is supported without
   * PBO; EWL sits at index 6, which the header relabelling in setModelObject depends on.
   */
  private final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 120, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 103, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 99, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 105, CRC_COMPARATOR),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, 80, EWL_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBTIME_COLUMN, 125, LBTIME_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBREASON_COLUMN, 137, LBREASON_COMPARATOR)};

  /**
   * PBO sits between SNRM and ATTN here; chosen when PBO is supported but neither EWL nor line CRC
   * is.
   */
  private final EntityTable.ColumnDescriptor[] columnsWithoutCrcWithPbo = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 117, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR)};

  /**
   * PBO comes last; chosen when PBO and line CRC are supported but EWL is not.
   */
  private final EntityTable.ColumnDescriptor[] columnsWithoutEwlWithPbo = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 128, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 73, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 135, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 127, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 117, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 117, CRC_COMPARATOR),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR)};

  /**
   * Ten columns, chosen when both PBO and EWL are supported; EWL stays at index 6 and PBO follows
   * it at index 7.
   */
  private final EntityTable.ColumnDescriptor[] columnsWithPbo = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 120, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 103, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 99, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 105, CRC_COMPARATOR),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, 80, EWL_COMPARATOR),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBTIME_COLUMN, 125, LBTIME_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBREASON_COLUMN, 137, LBREASON_COMPARATOR)};

  /**
   * Layout for SDU4xx products, with EWL at index 6; setModelObject inserts PBO at index 7 on TL1
   * 7.1.0 and up, so EWL keeps its index.
   */
  private final EntityTable.ColumnDescriptor[] columnsForSDU4xx = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 114, TERMINATION_POINT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 65, LOCATION_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, 69, PORT_ID_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, 103, SNRM_COMPARATOR),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, 99, ATTN_COMPARATOR),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, 102, CRC_COMPARATOR),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, 80, EWL_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBTIME_COLUMN, 125, LBTIME_COMPARATOR),
      new EntityTable.ColumnDescriptor(LBREASON_COLUMN, 137, LBREASON_COMPARATOR)};

  private EntityTable table = new EntityTable();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * The scroll pane comes from EntityTable itself; jbInit places the table in its viewport.
   */
  private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

  /**
   * Construct dialog-content
   */
  public LineViewDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // Columns are set before the renderers are registered, because each renderer is attached by
    // column key.
    table.setColumns(columns);
    table.setRowSelectionAllowed(false);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // local renderers
    table.setColumnRenderer(TERMINATION_POINT_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else {
          // This column's cell value is the termination point itself, while the port id and
          // location renderers receive the whole SRULine.
          TerminationPoint port = (TerminationPoint) value;
          if (port != null) {
            if (port.equals(TerminationPoint.NEND)) {
              setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCo.Nend"),
                                           value.toString()));
            } else if (port.equals(TerminationPoint.FEND)) {
              setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP.Fend"),
                                           value.toString()));
            } else {
              // Any point other than NEND and FEND is parsed from the sixth character of its text
              // onward. An even number picks the customer-side text and an odd one the
              // network-side text: a tail of 4 gives customer and 3 gives network. A tail that is
              // not a number throws NumberFormatException.
              int index = Integer.parseInt(port.toString().substring(5, port.toString().length()));
              if (index % 2 == 0) {
                setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP.CUST"),
                                             value.toString()));
              } else {
                setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP.NET"),
                                             value.toString()));
              }
            }
          } else {
            setText("");
          }
        }
      }
    });
    table.setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else {
          // Near-end rows show the line aid, far-end rows show the port id, and any other row's
          // port id is split into an index and a side letter.
          final SRULine line = (SRULine) value;
          if (line.getTerPoint() != null) {
            if (line.getTerPoint().equals(TerminationPoint.NEND)) {
              if (line.getAid() != null) {
                setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
                                             line.getAid()));
              } else {
                setText("");
              }
            } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
              if (line.getPortId() != null) {
                setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                             line.getPortId()));
              } else {
                setText("");
              }
            } else {
              if (line.getPortId() != null) {
                // The index is the text before the first dash and the side is the third character:
                // a port id of 1-C gives index 1 on the CPE side, and 1-N gives the network side.
                // A port id with no dash or shorter than three characters makes substring throw.
                String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
                String side = line.getPortId().substring(2, 3);
                if (side.equals("C")) {
                  setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUCPE"),
                                               index));
                } else if (side.equals("N")) {
                  setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUNet"),
                                               index));
                } else {
                  setText("");
                }
              } else {
                setText("");
              }
            }
          } else {
            setText("");
          }
        }
      }
    });

    table.setColumnRenderer(LOCATION_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else {
          SRULine line = (SRULine) value;
          TerminationPoint location = line.getLocation();
          if ((location != null) && (location.toString().length() > 0)) {
            if (location.equals(TerminationPoint.NEND)) {
              // For a near-end row the location is resolved through the network element. It finds
              // the MLP entity for the line aid, takes the first index of its HSL aid, and fetches
              // that HSL; an STU_C site shows near end, and any other site shows far end.
              HSLAid hslAid = ((MLP) line.getMetaLightNE().getEntity(line.getAid())).getHSLAid();
              COHSL hsl = (COHSL) line.getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
              if (hsl.getSite().equals(Site.STU_C)) {
                setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend"));
              } else {
                setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
              }
            } else if (location.equals(TerminationPoint.FEND)) {
              setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
            } else {
              // Other locations are parsed from the sixth character onward and shown as a hop
              // number (index + 1) / 2 with integer division: indexes 1 and 2 give hop 1, and 3
              // and 4 give hop 2.
              int index = Integer.parseInt(location.toString().substring(5, location.toString().length()));
              setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.LocationLine.Hop"),
                                           new Integer((index + 1) / 2)));
            }
          } else {
            setText("");
          }
        }
      }
    });

    table.setColumnRenderer(LBTIME_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else {
          // The cell value itself is passed as the key for the localized-string lookup.
          setText(GlobalResources.getLocalString(value));
        }
      }
    });

    table.setColumnRenderer(PBO_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else {
          // The PBO value is inserted into a localized message pattern.
          setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.RendererColumn.PBO"),
                                       value));
        }
      }
    });

    table.setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        } else if (((LineViewDialogModel) model).isMetersEwl()) {
          // stored value is in feet
          int meters = (int) (((Integer) value).intValue() / 3.281);
          setText(String.valueOf(meters));
        } else {
          setText(String.valueOf(value));
        }
      }
    });

  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jScrollPane1.setViewportView(table);
    // Setting the minimum, maximum and preferred sizes to the same value fixes the viewport at 960
    // by 250 whatever the layout offers.
    jScrollPane1.setMinimumSize(new Dimension(960, 250));
    jScrollPane1.setMaximumSize(new Dimension(960, 250));
    jScrollPane1.setPreferredSize(new Dimension(960, 250));
    // A single grid cell with weight 1.0 both ways and BOTH fill gives the scroll pane all the
    // space the layout allows within those sizes.
    this.add(jScrollPane1,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setModelObject(DialogModel model) {
    // The superclass call stores the model first, because the EWL renderer and setEntityTableData
    // read the inherited model field.
    super.setModelObject(model);

    if (model != null) {
      if (model.getProductSupport().isSDU4xx()) {
        table.setColumns(columnsForSDU4xx);
        // On TL1 7.1.0 and up, a PBO column is inserted at index 7, right after EWL.
        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
          table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR)},
                                   new int[] { 7});
        }
      } else {
        // The order of tests sets the precedence: EWL support decides first, then PBO together
        // with CRC, then CRC alone, then PBO alone. A layout that has CRC therefore drops PBO
        // whenever EWL is missing but CRC is present.
        if (model.isSupported(SupportItem.PBO_REPEATER) && model.isSupported(SupportItem.EWL_REPEATER)) {
          table.setColumns(columnsWithPbo);
        } else if (model.isSupported(SupportItem.EWL_REPEATER)) {
          table.setColumns(columns);
        } else if (model.isSupported(SupportItem.PBO_REPEATER) && model.isSupported(SupportItem.MLP_LINE_CRC)) {
          table.setColumns(columnsWithoutEwlWithPbo);
        } else if (model.isSupported(SupportItem.MLP_LINE_CRC)) {
          table.setColumns(columnsWithoutEwl);
        } else if (model.isSupported(SupportItem.PBO_REPEATER)) {
          table.setColumns(columnsWithoutCrcWithPbo);
        } else {
          table.setColumns(columnsWithoutCrc);
        }
      }

      // The header at index 6 is renamed only for SDU4xx or when EWL is supported, since only
      // those layouts put the EWL column at index 6. The PBO-and-EWL test is already covered by
      // the EWL test alone.
      if (((LineViewDialogModel) model).isMetersEwl()) {
        if (model.getProductSupport().isSDU4xx()
            || ((model.isSupported(SupportItem.PBO_REPEATER)) && (model.isSupported(SupportItem.EWL_REPEATER)))
            || (model.isSupported(SupportItem.EWL_REPEATER))) {
          table.getColumnModel().getColumn(6).setHeaderValue(GlobalResources.getLocalString("LineViewTable.EwlMeters"));
        }
      } else if (model.getProductSupport().isSDU4xx()
                 || ((model.isSupported(SupportItem.PBO_REPEATER)) && (model.isSupported(SupportItem.EWL_REPEATER)))
                 || (model.isSupported(SupportItem.EWL_REPEATER))) {
        table.getColumnModel().getColumn(6).setHeaderValue(GlobalResources.getLocalString("LineViewTable.Ewl"));
      }
    }
    // Rows are fetched only once a model is present, after the columns have been settled.
    if (model != null)
      setEntityTableData();
  }

  public void getFromModel() {}

  public Class<? extends DialogModel> getModelClass() {
    return LineViewDialogModel.class;
  }

  public boolean performEdit() {
    // Editing is left entirely to the model; its result is passed back unchanged.
    return model.performEdit();
  }

  public Action[] getActions() {
    // The two actions, Refresh and Close, are returned in that order.
    Action[] actions = new Action[2];
    actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Refresh")) {
      public void actionPerformed(ActionEvent evt) {
        // Refresh repeats the whole fetch, with a new process window each time.
        setEntityTableData();
      }
    };
    actions[1] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
      public void actionPerformed(ActionEvent evt) {
        // Close disposes the owning control dialog through the inherited field.
        controlDialog.dispose();
      }
    };
    return actions;
  }

  public void destroy() {}

  public void setEntityTableData() {
    // The process window is tied to the network element of the model's pair, and this content is
    // passed as the parent for its progress message.
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {
      public void run() {
        try {
          // The rows come from the model's getEntityTableData, which can throw TimeoutException;
          // other exceptions are not caught in this Runnable.
          table.setEntityTableData(((LineViewDialogModel) model).getEntityTableData());
        } catch (TimeoutException ex) {
          // On timeout the process window is stopped first, and the error dialog is queued with
          // invokeLater so that it is shown on the event dispatch thread.
          processWindow.stop();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
            }
          });
        }
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);

  }
}
