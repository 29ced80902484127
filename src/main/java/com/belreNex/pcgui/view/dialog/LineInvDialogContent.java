/*
 * Shows a read-only table of line inventory rows for one network element in a resizable dialog.
 * The constructor lays out the scroll pane and installs renderers that turn TerminationPoint or
 * SRULine cell values into localized location and port-id text. setModelObject then picks the
 * column set from the element's TL1 version support and the model's DMT flag, attaching DSS and
 * DRB or CPE DRB renderers as those columns are added, and loads the rows last. Rows are fetched
 * inside a ProcessWindow, and a TimeoutException stops that window and queues an error dialog on
 * the Swing event thread.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LineInvDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LineInvDialogContent extends DialogContent {

   /**
    * The resource file processing variables declerations
    */
   private static final String TABLE_NAME = "LineInvTable";

   private static final String HTML_TYPE = ".html";

   /* ColumnId's */
   private static final String TERMINATION_POINT_COLUMN = "LineInvTable.TerPoint";
   private static final String LOCATION_COLUMN = "LineInvTable.Location";
   private static final String SN_COLUMN = "LineInvTable.SerialNumber";
   private static final String PN_COLUMN = "LineInvTable.PartNumber";
   private static final String CLEI_COLUMN = "LineInvTable.CleiCode";
   private static final String MODEL_COLUMN = "LineInvTable.Model";
   private static final String HW_VERSION_COLUMN = "LineInvTable.HwVersion";
   private static final String SW_VERSION_COLUMN = "LineInvTable.SwVersion";
   private static final String DATA_COLUMN = "LineInvTable.DataValidity";
   private static final String ERATES_COLUMN = "LineInvTable.Erates";
   private static final String DSS_COLUMN = "LineInvTable.Dss";
   private static final String DRB_COLUMN = "LineInvTable.Drb";
   private static final String CPEDRB_COLUMN = "LineInvTable.CPEDrb";
   private static final String _3RD_PARTY_COLUMN = "LineInvTable.3rdPartySupport";
   private static final String PART_NUMBER_COLUMN = "LineInvTable.PartNumber";
   private static final String DMT_XTUVENDORID_COLUMN = "LineInvTable.DmtInvXtuVendId";
   private static final String DMT_SYSVENDORID_COLUMN = "LineInvTable.DmtInvSysVendId";
   private static final String DMT_SELFTESTOK_COLUMN = "LineInvTable.DmtSelfTestOk";
   /**
    * Zero-based position of PN_COLUMN in both descriptor arrays below.
    */
   private static final int PART_NUMBER_INDEX = 4;

   /**
    * Nine-column layout used only when the element lacks TL1 6.1 and up support.
    */
   private static final EntityTable.ColumnDescriptor[] columns = {
           new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 95),
           new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 63),
           new EntityTable.ColumnDescriptor(SN_COLUMN, 75),
           new EntityTable.ColumnDescriptor(CLEI_COLUMN, 67),
           new EntityTable.ColumnDescriptor(PN_COLUMN, 75),
           new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
           new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 59),
           new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 55),
           new EntityTable.ColumnDescriptor(DATA_COLUMN, 65)
   };

   /**
    * The same columns in the same order with ERATES appended, used for TL1 6.1 and up; the 7.0 and
    * up tiers append DSS and a DRB-style column to this set in setModelObject.
    */
   private static final EntityTable.ColumnDescriptor[] columnsWithErates = {
           new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 95),
           new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 62),
           new EntityTable.ColumnDescriptor(SN_COLUMN, 75),
           new EntityTable.ColumnDescriptor(CLEI_COLUMN, 67),
           new EntityTable.ColumnDescriptor(PN_COLUMN, 75),
           new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
           new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 58),
           new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 56),
           new EntityTable.ColumnDescriptor(DATA_COLUMN, 59),
           new EntityTable.ColumnDescriptor(ERATES_COLUMN, 81)
   };

   private EntityTable table = new EntityTable();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   /**
    * Built by the EntityTable factory; the table becomes its viewport view in jbInit.
    */
   private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

   /**
    * Rows are not selectable. An exception from jbInit is only printed, so construction goes on
    * and the renderers are still installed.
    */
   public LineInvDialogContent(ControlDialog newControlDialog) {
      super(newControlDialog);
      table.setRowSelectionAllowed(false);
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }

      //Location column renderer
      table.setColumnRenderer(LOCATION_COLUMN, new DefaultTableCellRenderer() {
         // A bare TerminationPoint passes null as the side, which gives plain near-end or far-end
         // text. An SRULine resolves the CO/CPE side first. Any other type sets no text, so the
         // reused renderer keeps whatever text it last held.
         public void setValue(Object value) {
            if (value == null) {
               setText("");
            } else if (value instanceof TerminationPoint) {
               TerminationPoint location = (TerminationPoint) value;
               setLocationRenderer(location, null);
            } else if (value instanceof SRULine) {
               SRULine sruLine = (SRULine) value;
               TerminationPoint location = sruLine.getLocation();
               // The initial true is always overwritten by one of the two branches below.
               Boolean isCO = true;

               //For the 700 model the CO/CPE side comes from the product, otherwise from the line's HSL
               if (model.getMetaLightNE().getIProductSupport().isModel700())
                  isCO = model.getMetaLightNE().getIProductSupport().isModel700CO();
               else
                  isCO = sruLine.getMlp().getHSL().isCo();
               setLocationRenderer(location, isCO);
            }
         }

         // isCO is a Boolean or null. NEND is labeled CO when isCO is true, while FEND is labeled
         // CO when isCO is false, because the far end sits on the opposite side. For example, with
         // isCO false, NEND shows the CPE format and FEND shows the CO format.
         private void setLocationRenderer(TerminationPoint location, Object isCO) {
            if (location != null) {
               if (location.equals(TerminationPoint.NEND)) {
                  if (isCO != null) {
                     if ((Boolean) isCO) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CO"), location.toString()));
                     } else {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CPE"), location.toString()));
                     }
                  } else {
                     setText(GlobalResources.getLocalString("LineInvDialogContent.LocationNend"));
                  }
               } else if (location.equals(TerminationPoint.FEND)) {
                  if (isCO != null) {
                     if (!(Boolean) isCO) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CO"), location.toString()));
                     } else {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CPE"), location.toString()));
                     }
                  } else {
                     setText(GlobalResources.getLocalString("LineInvDialogContent.LocationFend"));
                  }
               } else {
                  //Note: get index because LINE1&2 =slot1, LINE3&4=slot2,LINE5&6=slot3,LINE7&8=slot4
                  int index = Integer.parseInt(location.toString().substring(5, location.toString().length()));
                  // The number after the first five characters of the name is split into pairs
                  // with integer division. Index 3 gives (3+1)/2 = 2, and index 4 gives (4+1)/2 =
                  // 2, so both share hop 2. A name whose tail is not a number makes parseInt throw
                  // NumberFormatException.
                  Integer hopNum = new Integer((index + 1) / 2);
                  // Only SRULine values reach here with a non-null side, so they show the line
                  // name with the hop. A bare TerminationPoint shows the hop alone.
                  if (isCO != null) {
                     setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationLine.LineHop"), location.toString(), hopNum));
                  } else {
                     setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationLine.Hop"), hopNum));
                  }
               }
            } else {
               setText("");
            }
         }
      });

      //Termination point (port id) column renderer
      table.setColumnRenderer(TERMINATION_POINT_COLUMN, new DefaultTableCellRenderer() {
         // For an SRULine, the inventory port id is preferred and the plain port id is the
         // fallback, and the 7.3-style labels are used. A bare TerminationPoint has no port id and
         // uses the older labels.
         public void setValue(Object value) {
            if (value == null) {
               setText("");
            } else if (value instanceof TerminationPoint) {
               setTerPointRenderer((TerminationPoint) value, null, false);
            } else if (value instanceof SRULine) {
               SRULine line = (SRULine) value;
               TerminationPoint terPoint = line.getTerPoint();
               String portId = line.getInvPortId();
               if (portId == null) portId = line.getPortId();
               setTerPointRenderer(terPoint, portId, true);
            }
         }

         // NEND always uses one fixed format. For FEND, a non-empty port id is shown verbatim; a
         // null or empty one gives the formatted fallback. Other points are labeled network or
         // customer side by the parity of their index.
         private void setTerPointRenderer(TerminationPoint terPoint, String portId, boolean ver7_3Up) {
            if (terPoint != null) {
               if (terPoint.equals(TerminationPoint.NEND)) {
                  setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.PortIDForCo.Nend"), terPoint.toString()));
               } else if (terPoint.equals(TerminationPoint.FEND)) {
                  if (portId == null || portId.isEmpty()) {
                     setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.PortIDForCPEMLP.Fend"), terPoint.toString()));
                  } else {
                     setText(portId);
                  }
               } else {
                  // Same parsing as the location column: the digits after the first five
                  // characters of the name.
                  int terPointIndex = Integer.parseInt(terPoint.toString().substring(5, terPoint.toString().length()));
                  String portIdIndex = "";
                  if (portId != null)
                     portIdIndex = portId.substring(0, portId.indexOf("-"));     //part of the port id before the first '-'
                  String terStr = "";

                  //odd indexes are network side, even indexes are customer side
                  if (terPointIndex % 2 != 0) {
                     if (ver7_3Up)
                        terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.NET.7_3");
                     else
                        terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.NET");
                  } else {
                     if (ver7_3Up)
                        terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.CUST.7_3");
                     else
                        terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.CUST");
                  }

                  // 7.3-style labels take the port-id prefix, so a port id of "3-1" fills the
                  // pattern with "3", and a null port id fills it with an empty string. Older
                  // labels take the termination point name.
                  if (ver7_3Up) {
                     setText(MessageFormat.format(terStr, portIdIndex));
                  } else {
                     setText(MessageFormat.format(terStr, terPoint.toString()));
                  }
               }
            } else {
               setText("");
            }
         }
      });

      // Every non-null value is cast to Erates, so another type in this column throws
      // ClassCastException.
      table.setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer() {
         public void setValue(Object value) {
            if (value == null) {
               setText("");
            } else {
               setText(GlobalResources.getLocalString((Erates) value));
            }
         }
      });

   }

   /**
    * One grid cell with weight 1.0 both ways and BOTH fill lets the table grow with the dialog,
    * which is made resizable here. 760x250 is only the starting size; setModelObject may change
    * it.
    */
   private void jbInit() throws Exception {
      this.setLayout(gridBagLayout1);
      jScrollPane1.setViewportView(table);
      jScrollPane1.setAutoscrolls(false);
      this.setPreferredSize(new Dimension(760, 250));
      getControlDialog().setResizable(true);
      this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   }

   /**
    * The steps run in a fixed order. Columns are set before their renderers are attached by column
    * id, the DMT removal runs after every version tier has added its columns, and the rows load
    * last so they fill the final column set. A null model returns after the superclass call, and
    * no columns are set.
    */
   public void setModelObject(DialogModel model) {
      super.setModelObject(model);
      if (model == null) {
         return;
      }
      // Tiers: below 6.1 uses columns; 6.1 uses columnsWithErates; 7.0 also widens to 780 and adds
      // DSS and DRB; 7.3.0 adds DSS and CPE DRB in place of DRB.
      if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
         table.setColumns(columnsWithErates);
         if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
            this.setPreferredSize(new Dimension(780, 250));
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
               table.addColumns(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(DSS_COLUMN, 53),
                       new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, 78)});
               //CPE DRB column shows the value text as is
               table.setColumnRenderer(CPEDRB_COLUMN, new DefaultTableCellRenderer() {
                  public void setValue(Object value) {
                     if (value == null) {
                        setText("");
                        setToolTipText("");
                     } else {
                        setText(value.toString());
                        setToolTipText(value.toString());
                     }
                  }
               });
            } else {
               table.addColumns(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(DSS_COLUMN, 53),
                       new EntityTable.ColumnDescriptor(DRB_COLUMN, 78)});
               //DRB levels H, L or M are shown as "Supported"
               table.setColumnRenderer(DRB_COLUMN, new DefaultTableCellRenderer() {
                  public void setValue(Object value) {
                     if (value == null) {
                        setText("");
                        setToolTipText("");
                     } else if (value instanceof DRBLevel) {
                        // H, L and M are compared with equals, one at a time.
                        if (((DRBLevel) value).equals(DRBLevel.H) || ((DRBLevel) value).equals(DRBLevel.L) || ((DRBLevel) value).equals(DRBLevel.M)) {
                           setText(GlobalResources.getLocalString("GeneralState.Supported"));
                           setToolTipText(GlobalResources.getLocalString("GeneralState.Supported"));
                        } else {
                           // The test is whether the value's text occurs inside NA's text, so NA
                           // itself always matches here.
                           if (DRBLevel.NA.toString().contains(((DRBLevel) value).toString())) {
                              setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                              setToolTipText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                           } else {
                              setText(value.toString());            //for invalid
                              setToolTipText(value.toString());
                           }
                        }
                     }
                  }
               });
            }

            // Both 7.0 and up branches share this renderer for the DSS column.
            table.setColumnRenderer(DSS_COLUMN, new SupportedRenderer());
         }
      } else {
         table.setColumns(columns);
      }

      // The cast relies on getModelClass naming LineInvDialogModel. CPEDRB_COLUMN is not in the
      // removal list, so on 7.3.0 and up it remains next to the added system vendor id column.
      // With auto-resize off, columns keep their set sizes and the table scrolls sideways.
      if (((LineInvDialogModel) model).isDMTOn()) {
         table.removeColumns(new String[]{ERATES_COLUMN, DSS_COLUMN, DRB_COLUMN});
         table.addColumns(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(DMT_SYSVENDORID_COLUMN, 125)});
         this.setPreferredSize(new Dimension(730, 250));
         jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      }

      // The product support here comes straight from the model, not through getMetaLightNE as
      // above. The same scrolling setup is applied on 7.3.0 and up whether or not DMT is on.
      if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
         jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      }
      setEntityTableData();
   }

   @Override
   public void getFromModel() {
   }

   @Override
   public Class<? extends DialogModel> getModelClass() {
      return LineInvDialogModel.class;
   }

   @Override
   public boolean performEdit() {
      return model.performEdit();
   }

   /**
    * One action only, whose label comes from the LineViewDialogContent resource key; it disposes
    * the dialog and does nothing else.
    */
   @Override
   public Action[] getActions() {
      Action[] actions = new Action[1];

      //Close button
      actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
         public void actionPerformed(ActionEvent evt) {
            controlDialog.dispose();
         }
      };
      return actions;
   }

   public void destroy() {
      // The table field is null after this, so setEntityTableData must not run again for this
      // instance.
      table = null;
   }

   /**
    * The Runnable, a localized "preparing" message and this panel as owner are handed to
    * ProcessWindow.start. getEntityTableData may throw TimeoutException. In that case this code
    * stops the window itself and posts the error dialog with invokeLater, so the dialog is shown
    * on the Swing event thread.
    */
   public void setEntityTableData() {
      final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
      processWindow.start(new Runnable() {
         public void run() {
            try {
               table.setEntityTableData(((LineInvDialogModel) model).getEntityTableData());
            } catch (TimeoutException ex) {
               processWindow.stop();
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                  }
               });
            }
         }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
   }

   /**
    * BoolYN maps to Supported or NotSupported text. Any other non-null value is passed to the
    * Object overload of getLocalString.
    */
   private static final class SupportedRenderer extends DefaultTableCellRenderer {
      protected void setValue(Object value) {
         if (value == null) {
            setText("");
         } else if (value instanceof BoolYN) {
            setText(((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("GeneralState.Supported") : GlobalResources.getLocalString("GeneralState.NotSupported"));
         } else {
            setText(GlobalResources.getLocalString(value));
         }
      }
   }
}
