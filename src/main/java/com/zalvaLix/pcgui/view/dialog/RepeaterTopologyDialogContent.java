/*
 * Shows one line's path as a row of device panels: the near-end unit, up to DEVICES_COUNT - 2
 * repeaters, and the far-end (CPE) unit, each holding one or two EntityTables of SRULine rows.
 * jbInit lays out all panels and tables once, and the constructor then installs a renderer per
 * column name on every table. setModelObject loads the first data and fills the view and filter
 * combos, whose listeners choose each table's columns by its position (first, last or repeater).
 * setEntityTableData pulls every table's rows from RepeaterTopologyDialogModel inside a
 * ProcessWindow and feeds each cell the whole SRULine, which the renderers unpack. A Swing Timer,
 * started by the refresh check box, and the refresh action repeat that load along with updateDate,
 * which reads the unit's clock on the TL1 worker thread.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.mlenum.BoolOnOff;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.PwrPortResult;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextArea;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The inherited model field is cast to RepeaterTopologyDialogModel throughout; performRefresh,
 * updateBackground and several renderers return early while it is null, while other methods assume
 * it is already set.
 */
public class RepeaterTopologyDialogContent extends DialogContent
{
   //========================================================================= 
   // Constants  
   //========================================================================= 
   private static final int TABLES_COUNT = Location.getAllValues().length;
   /**
    * TABLES_COUNT gives one table per Location value. DEVICES_COUNT puts the middle tables two to
    * a repeater panel and adds the two end panels. With 10 locations, for example, it is (10 - 2)
    * / 2 + 2 = 6 panels: near end, four repeaters and far end.
    */
   private static final int DEVICES_COUNT = ((Location.getAllValues().length - 2) / 2) + 2;
   /**
    * Column widths in pixels passed to each ColumnDescriptor; several of the table-width constants
    * below are sums of these.
    */
   private static final int PORT_ID_COLUMN_SIZE      = 53;
   private static final int PFU_COLUMN_SIZE          = 87;
   private static final int PFU_PORT_COLUMN_SIZE     = 58;
   private static final int RATE_COLUMN_SIZE         = 42;
   private static final int SN_COLUMN_SIZE           = 79;
   private static final int MODEL_COLUMN_SIZE        = 47;
   private static final int HW_COLUMN_SIZE           = 54;
   private static final int SW_COLUMN_SIZE           = 53;
   private static final int COLUMN_SIZE              = 35;
   private static final int PORT_PWR_COLUMN_SIZE     = 80;
   private static final int DS_COLUMN_SIZE           = 40;
   private static final int DS3_COLUMN_SIZE          = 75;
   private static final int DS4_COLUMN_SIZE          = 75;
   private static final int ERATES_COLUMN_SIZE       = 70;
   /**
    * Repeater inventory panel width: 79 + 47 + 54 + 53 = 233, the widths of the four
    * repInvColumns. setColumnsForRep adds the 70-pixel Erates column on 6.1 units, giving 303.
    */
   private static final int MAX_INVENTOTY_TABLE_WIDTH = 233;
   private static final int MAX_NE_TABLE_WIDTH = 275;
   /**
    * Widths for the end tables in the all-metrics performance view: 380 is 53 + 42 + 87 + 58 + 4 ×
    * 35, the widths of coColumnsWithPFU, and the 6.1 value adds one more 35-pixel PBO column to
    * reach 415.
    */
   private static final int MAX_NE_TABLE_ALL_WIDTH_VER_6_1 = 415;
   private static final int MAX_NE_TABLE_ALL_WIDTH = 380;
   private static final int MAX_NE_TABLE_HEIGHT = 278 ;
   private static final int MAX_REP_TABLE_WIDTH = COLUMN_SIZE ;
   /**
    * Repeater performance widths for the ALL filter: four 35-pixel metric columns give 140, and
    * five with PBO give 175.
    */
   private static final int MAX_REP_TABLE_ALL_WIDTH = 140 ;
   private static final int MAX_REP_TABLE_ALL_WIDTH_VER_6_1 = 175 ;
   private static final int MAX_REP_TABLE_HEIGHT = 278 ;
   /**
    * Dip-switch view width: 80 + 40 + 40 + 75 + 75 = 310, the widths of the repDsColumns.
    */
   private static final int MAX_REP_DS_TABLE_WIDTH = 310 ;

   private static final String TABLE_NAME = "RepeaterTopologyTable";
   /**
    * Property names that setEntityTableData gives custom retrieve logic, so those cells receive
    * the row entity itself.
    */
   private static final String PFU = "PfuStatus";
   private static final String PFU_PORT = "PfuPort";
   private static final String PFU_STATE = "PfuState";
   private static final String PFU_CPE = "PfuCpeStatus";
   private static final String PFU_CPE_PORT = "PfuCpePort";
   /**
    * Column identifiers; the constructor installs a renderer under each, and the filter combo's
    * items are localized from the same keys, which is how setColumnsFor... match a filter choice
    * to a column.
    */
   private static final String PORT_ID_COLUMN = "RepeaterTopologyTable.PortId";
   private static final String RATE_COLUMN = "RepeaterTopologyTable.Rate";
   private static final String PFU_COLUMN = "RepeaterTopologyTable.PfuStatus";
   private static final String PFU_PORT_COLUMN = "RepeaterTopologyTable.PfuPort";
   private static final String SNRM_COLUMN = "RepeaterTopologyTable.Snrm";
   private static final String ATTN_COLUMN = "RepeaterTopologyTable.Attn";
   private static final String CRC_COLUMN = "RepeaterTopologyTable.Crc";
   private static final String EWL_COLUMN = "RepeaterTopologyTable.Ewl";
   private static final String PBO_COLUMN = "RepeaterTopologyTable.Pbo";
   private static final String PORT_PWR_COLUMN = "RepeaterTopologyTable.APowerAct";
   private static final String DS1_COLUMN = "RepeaterTopologyTable.Ds1";
   private static final String DS2_COLUMN = "RepeaterTopologyTable.Ds2";
   private static final String DS3_COLUMN = "RepeaterTopologyTable.Ds3";
   private static final String DS4_COLUMN = "RepeaterTopologyTable.Ds4";
   private static final String SN_COLUMN = "RepeaterTopologyTable.SerialNumber";
   private static final String MODEL_COLUMN = "RepeaterTopologyTable.Model";
   private static final String HW_VERSION_COLUMN = "RepeaterTopologyTable.HwVersion";
   private static final String SW_VERSION_COLUMN = "RepeaterTopologyTable.SwVersion";
   private static final String PFU_CPE_COLUMN = "RepeaterTopologyTable.PfuCpeStatus";
   private static final String PFU_CPE_PORT_COLUMN = "RepeaterTopologyTable.PfuCpePort";
   private static final String ERATES_COLUMN = "RepeaterTopologyTable.Erates";
   private static final int PFU_STATE_COLUMN_INDEX = 4;
   private static final String ON = "On";

   /**
    * Predefined near-end column sets used by setColumnsForCO for the ALL filter; PFU support
    * decides whether the PFU status and port columns appear, and isSupport_6_1 adds PBO as the
    * last column.
    */
   private static final EntityTable.ColumnDescriptor[] coColumnsWithPFU = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] coColumnsWithPFUAndPBO = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] coColumns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] coColumnsWithPBO = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
   };

   /**
    * Far-end sets reverse the near-end order: metrics and PFU columns first, port ID last.
    */
   private static final EntityTable.ColumnDescriptor[] cpeColumns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPBO = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPFU = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPFUAndPBO = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
   };

   /**
    * Repeater performance sets carry only the metric columns, with no port ID or rate column.
    */
   private static final EntityTable.ColumnDescriptor[] repColumns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] repColumnsWithPBO = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
   };

   /**
    * Repeater inventory columns; repInvColumnsWithErates is used instead when isSupport_6_1 is
    * set.
    */
   private static final EntityTable.ColumnDescriptor[] repInvColumns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SN_COLUMN, SN_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(MODEL_COLUMN, MODEL_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, HW_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, SW_COLUMN_SIZE),
   };

   /**
    * Columns of the repeater dip-switch view; each has its own renderer class that turns the raw
    * value into a localized label.
    */
   private static final EntityTable.ColumnDescriptor[] repDsColumns = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(PORT_PWR_COLUMN, PORT_PWR_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(DS1_COLUMN, DS_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(DS2_COLUMN, DS_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(DS3_COLUMN, DS3_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(DS4_COLUMN, DS4_COLUMN_SIZE),
   };

   private static final EntityTable.ColumnDescriptor[] repInvColumnsWithErates = new EntityTable.ColumnDescriptor[]{
      new EntityTable.ColumnDescriptor(SN_COLUMN, SN_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(MODEL_COLUMN, MODEL_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, HW_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, SW_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE),
   };
   
   //========================================================================= 
   // Fields 
   //========================================================================= 
   private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
   private Calendar calendar = Calendar.getInstance();
   /**
    * Shows the time read by the last updateDate call.
    */
   private final ValueLabel l_timer = new ValueLabel();
   private final MultiValueCheckBox refreshEvery30CheckBox = new MultiValueCheckBox();

   /**
    * Indexed by table position: 0 is the near end, TABLES_COUNT - 1 the far end, odd indexes hold
    * a repeater's LineCO table and even indexes its LineCPE table.
    */
   private final EntityTable[] table = new EntityTable[TABLES_COUNT];

   private final JScrollPane[] tablePane1 = new JScrollPane[TABLES_COUNT];
   /**
    * Indexed by device: 0 is the near end, DEVICES_COUNT - 1 the far end, and panel k in between
    * holds tables 2k - 1 and 2k.
    */
   private final JPanel[] devicePane1 = new JPanel[DEVICES_COUNT];
   private final JLabel[] l_graphics = new JLabel[DEVICES_COUNT];
   private final FieldLabel[] l_loc = new FieldLabel[TABLES_COUNT];
   private final FieldLabel[] l_name = new FieldLabel[DEVICES_COUNT];

   /**
    * Empty labels, added only to the two end panels, that cbViewActionPerformed hides in the
    * inventory and dip-switch views and shows again in the performance view.
    */
   private FieldLabel[] l_Fake = new FieldLabel[DEVICES_COUNT];
   /**
    * Hop labels above the repeater tables; getFromModel fills them with the localized LINE text
    * and the table index.
    */
   private FieldLabel[] l_HopLocation = new FieldLabel[TABLES_COUNT];

   private final FieldLabel l_col = new FieldLabel();
   /**
    * Column filter; its items depend on the selected view and cbViewActionPerformed rebuilds them
    * whenever repeaters are present.
    */
   private final DialogComboBox cb_col = new DialogComboBox();

   private final DialogSubGroupPanel panelDescr = new DialogSubGroupPanel();
   private final DialogTextArea ta_Descr = new DialogTextArea();

   /**
    * Feet or meters choice for the EWL column; changing it replaces the EWL renderers and
    * reapplies all columns.
    */
   private final DialogComboBox cb_ewl = new DialogComboBox();
   /**
    * Scratch value overwritten by the EWL renderer on each meter conversion.
    */
   private Integer meters;

   /**
    * View selector: performance, inventory, and dip switch when the unit supports 6.0 and up and
    * reports repeaters.
    */
   private final DialogComboBox cb_view = new DialogComboBox();

   /** The interval in milliseconds at which the data on the screen is refreshed automatically */
   public static final int REFRESH_INTERVAL = 60000;
   /**
    * Created by createTimer during setModelObject, so it is null before then; dispose checks for
    * that.
    */
   private Timer timer;
   
   private VersionNetworkElement networkElement;
   /**
    * Far-end unit looked up by getFromModel. It stays null when no element is registered under the
    * CPE key; the far-end PFU renderers then leave their cells blank and setEntityTableData skips
    * the far-end PFU refresh.
    */
   private IMetaLightNE cpeNE = null;
   /**
    * Repeater count the panels were last made visible for; starting at -1 makes the first
    * setEntityTableData call always run the visibility pass.
    */
   private int lastMaxRep = -1;
   
   /**
    * True when the near-end unit supports TL1 6.1 and up. getFromModel sets it; filter items, PBO
    * and Erates columns and several widths depend on it.
    */
   private boolean isSupport_6_1;
         
   //========================================================================= 
   // Constructor  
   //========================================================================= 
   public RepeaterTopologyDialogContent(ControlDialog newControlDialog)
   {
      // jbInit must succeed before the loop below, which dereferences each table it creates; an
      // exception from it is only printed.
      super(newControlDialog);
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      // Installs the same set of renderers on every table; i is copied into the final local index
      // so the anonymous renderers can pass the table's position on.
      for (int i = 0; i < table.length; i++)
      {
         final int index = i;

         // The value is cast to SRULine, so this column must be fed the row entity rather than a
         // plain property value.
         table[i].setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer()
         {
            // Near-end rows show the AID through the CO port pattern, far-end rows the port ID
            // through the CPE port pattern, and other termination points the raw AID. A row with
            // no termination point gets the CO pattern only in table 0 and is blank elsewhere.
            public void setValue(Object value)
            {
               if (value == null)
               {
                  setText("");
               }
               else if(value != null)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     if (line.getTerPoint().equals(TerminationPoint.NEND))
                        if (line.getAid() != null)
                           setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                        else setText("");
                     else if (line.getTerPoint().equals(TerminationPoint.FEND))
                        if (line.getPortId() != null)
                           setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId()));
                        else setText("");
                     else setText(line.getAid().toString());
                  }
                  else if (index == 0)
                     setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                  else setText("");
               }
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               // Keeps the default look until a model is set; otherwise applies row striping
               // directly instead of going through updateBackground.
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               if (thisModel == null)
                  return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               setDefaultBackground(row, component, table.getBackground());

               return component;
            }
         });

         // The rate cell shows the value's text, with a NONE prefix replaced by the localized
         // no-rate label.
         table[i].setColumnRenderer(RATE_COLUMN, new DefaultTableCellRenderer()
         {
            public void setValue(Object value)
            {
               // A value whose text equals AIDPrefix.NONE's shows the localized no-rate label
               // instead of the raw prefix.
               if (value == null)
                  setText("");
               else if (value.equals(AIDPrefix.NONE.toString()))
                  setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NoRate"));
               else
                  setText(value.toString());
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(PFU_COLUMN, new DefaultTableCellRenderer()
         {
            // Null cells return at once; otherwise text and icon are cleared first, so any path
            // below that finds nothing leaves a blank cell.
            public void setValue(Object value)
            {
               if (value == null)
               {
                  setIcon(null);
                  setText("");
                  return ;
               }
               
               // getAssignedMlps and getPfuNumber used below come from this cast model.
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               setIcon(null);
               setText("");
               // With PFU_IN_P2MP each MLP carries its own PFU port, so status is read from the
               // card that port names; otherwise card 1 of the row's unit and the line's PFU
               // status code are shown.
               if(model.isSupported(SupportItem.PFU_IN_P2MP))
               {   
                  if(value instanceof SRULine)
                  {
                     SRULine line = (SRULine)value;
                     if(line.getAid() != null)
                     {
                        // Only the MLP whose AID matches the row is used; if no MLP matches, the
                        // cell stays blank.
                        MLP[] mlps = thisModel.getAssignedMlps();
                        // Every assigned MLP whose AID matches is visited, so with duplicate
                        // matches the last one's result is what the cell shows.
                        for (int i = 0; i < mlps.length; i++)
                        {
                           if (mlps[i].getAid().equals(line.getAid()))
                           {
                              try
                              {
                                 String st_pfu = mlps[i].getPFUPort();
                                 // A PFU port of NONE, in any letter case, means no card is
                                 // assigned and shows the unassigned text with no icon.
                                 if(st_pfu.equalsIgnoreCase("NONE")) 
                                 {
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unassigned"));
                                    setIcon(null);
                                 }
                                 else{
                                    // The model turns the port string into a card number, which
                                    // selects the card on the row's own network element; a missing
                                    // card leaves the cell blank.
                                    int number = thisModel.getPfuNumber(st_pfu);
                                    PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
                                    if(pfu != null)
                                    {
                                       if(pfu.isEnabled())
                                       {
                                          // Card status is checked in the order AINS, FLT, HWFLT,
                                          // each giving its own text; any other status falls
                                          // through to the dip-switch test below.
                                          if(CardStatus.AINS.equals(CardStatus.getCardStatus(pfu))) 
                                          {
                                             setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
                                          }
                                          else if(CardStatus.FLT.equals(CardStatus.getCardStatus(pfu))) 
                                          {
                                             setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
                                          }
                                          else if(CardStatus.HWFLT.equals(CardStatus.getCardStatus(pfu))) 
                                          {
                                             setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
                                          }
                                          else if(pfu != null)
                                          {
                                             // A remote-control dip switch of 0 shows local OK;
                                             // any other value, null included, shows OK.
                                             if(new Integer(0).equals(pfu.getRemoteControlDipswitch()))
                                             {
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
                                             }
                                             else setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));
                                          }            
                                          setIcon(null);
                                       }
                                       else
                                       {
                                          // A disabled card shows the NA alarm icon with the
                                          // disabled text.
                                          setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                          setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                       }
                                    }
                                 }
                              }
                              catch(StringIndexOutOfBoundsException e)
                              {
                                 // If the port string cannot be cut apart
                                 // (StringIndexOutOfBoundsException), the raw port string and the
                                 // icon for the line's status code are shown instead.
                                 setText(mlps[i].getPFUPort());
                                 setIcon((Icon)icons.get(line.getPfuStatus()));
                              }
                           }
                        }
                     }
                  }
               }
               else
               {
                  // Without P2MP support only card 1 is consulted: an enabled card with a
                  // non-empty status code shows just the mapped icon, an empty or null code shows
                  // the PFU-off text, and a missing card leaves the cell blank.
                  PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(1);
                  SRULine sruLine = (SRULine)value;
                  if(pfu != null)
                  {
                     if(pfu.isEnabled())
                     {
                        if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals(""))
                        {
                           setText("");
                           setIcon((Icon)icons.get(sruLine.getPfuStatus()));
                        }
                        else
                        {
                           setIcon(null);
                           setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                        }
                     }
                     else
                     {
                        setIcon(null);
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                     }
                  }
               } 
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(PFU_PORT_COLUMN, new DefaultTableCellRenderer()
         {
            // Shows which card and port an MLP's PFU port names, with an icon for that port's
            // status; MLP matching and the NONE case mirror the PFU status column, but NONE leaves
            // the cell blank.
            public void setValue(Object value)
            {
               if (value == null)
               {
                  setIcon(null);
                  setText("");
                  return ;
               }
               
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               setIcon(null);
               setText("");
               if(model.isSupported(SupportItem.PFU_IN_P2MP))
               {
                  if(value instanceof SRULine)
                  {
                     SRULine line = (SRULine)value;
                     if(line.getAid() != null)
                     {
                        MLP[] mlps = thisModel.getAssignedMlps();
                        // As in the status column, every matching MLP is visited and the last
                        // match decides the cell.
                        for (int i = 0; i < mlps.length; i++)
                        {
                           if (mlps[i].getAid().equals(line.getAid()))
                           {
                              try
                              {
                                 String st_pfu = mlps[i].getPFUPort();
                                 if(st_pfu.equalsIgnoreCase("NONE")) 
                                 {
                                    setText("");
                                    setIcon(null);
                                 }
                                 else
                                 {
                                    // Takes the single character after the first dash as the card
                                    // number and everything after the last dash as the port: for
                                    // "P-2-5" that is card 2, port 5. The card number must
                                    // therefore be one digit; an empty string raises
                                    // StringIndexOutOfBoundsException, handled below.
                                    int shiftNumber = st_pfu.indexOf("-");
                                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                    int shiftPort = st_pfu.lastIndexOf("-");
                                    String pfuPort = st_pfu.substring(shiftPort + 1);

                                    int number = new Integer(pfuNumber);
                                    int port = new Integer(pfuPort);

                                    PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
                                    if(pfu != null)
                                    {
                                       if(pfu.isEnabled())
                                       {
                                          setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), new Object[]{pfuNumber, pfuPort}));
                                          // When the line has a non-empty status for this card and
                                          // port, the icon comes from the model's status string
                                          // for them; otherwise the NA icon shows.
                                          if(line.getPfuPortStatus(number, port) != null && !line.getPfuPortStatus(number, port).equals(""))
                                          {
                                             setIcon((Icon)icons.get(thisModel.getPfuStatus(pfuNumber, pfuPort)));
                                          }
                                          else
                                          {
                                             setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                          }

                                       }
                                       else
                                       {
                                          setIcon(null);
                                          setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                       }
                                    }
                                 }
                              }
                              catch(StringIndexOutOfBoundsException e)
                              {
                                 setText(mlps[i].getPFUPort());
                                 setIcon((Icon)icons.get(line.getPfuStatus()));
                              }
                           }
                        }
                     }
                  }
               }
               else
               {
                  // Units without P2MP support show the same card-1 status icon or text as the PFU
                  // status column.
                  PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(1);
                  SRULine sruLine = (SRULine)value;
                  if(pfu != null)
                  {
                     if(pfu.isEnabled())
                     {
                        if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals(""))
                        {
                           setText("");
                           setIcon((Icon)icons.get(sruLine.getPfuStatus()));
                        }
                        else
                        {
                           setIcon(null);
                           setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                        }
                     }
                     else
                     {
                        setIcon(null);
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                     }
                  }
               } 
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });
         
         table[i].setColumnRenderer(PFU_CPE_COLUMN, new DefaultTableCellRenderer(){
            // Far-end counterpart of the PFU status column: text and icon are cleared first, the
            // MLPs come from cpeNE, card status is read through cpeNE, and each decision returns
            // at once.
            public void setValue(Object value)
            {
               setText("");
               setIcon(null);
               
               if(value == null)
                  return ;
               
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               if(model.isSupported(SupportItem.PFU_IN_P2MP))
               {
                  if(value instanceof SRULine)
                  {
                     SRULine line = (SRULine)value;
                     // Only FEND rows with a port ID are looked up; every other row keeps the
                     // blank set above.
                     if(line.getTerPoint() != null && line.getTerPoint().equals(TerminationPoint.FEND) && line.getPortId() != null)
                     {
                        // Without a known far-end unit nothing can be looked up and the cell stays
                        // blank.
                        if (cpeNE != null)
                        {
                           MLP[] mlps = thisModel.getCpeAssignedMlps(cpeNE);

                           for (int i = 0; i < mlps.length; i++)
                           {
                              if (mlps[i].getAid().toString().equals(line.getPortId()))
                              {
                                 try
                                 {
                                    String st_pfu = mlps[i].getPFUPort();
                                    if(st_pfu.equalsIgnoreCase("NONE")) 
                                    {
                                       setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unassigned"));
                                       setIcon(null);
                                       return ;
                                    }
                                    else
                                    {
                                       int number = thisModel.getPfuNumber(st_pfu);
                                       ICard pfu = cpeNE.getIPFU(number);
                                       if(pfu != null)
                                       {
                                          if(pfu.isEnabled())
                                          {
                                             // Status is checked in the order AINS, FLT, HWFLT,
                                             // then the remote-control dip switch as in the
                                             // near-end column: 0 gives local OK, anything else
                                             // OK.
                                             if(cpeNE.getPFUStatus(pfu).equals(CardStatus.AINS)) 
                                             {
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
                                             }
                                             else if(cpeNE.getPFUStatus(pfu).equals(CardStatus.FLT)) 
                                             {
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
                                             }
                                             else if(cpeNE.getPFUStatus(pfu).equals(CardStatus.HWFLT)) 
                                             {
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
                                             }
                                             else if(new Integer(0).equals(pfu.getRemoteControlDipswitch()))
                                             {
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
                                             }
                                             else setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));

                                             setIcon(null);
                                             return ;
                                          }
                                          else
                                          {
                                             setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                             setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                             return ;
                                          }
                                       }
                                    }
                                 }
                                 catch(StringIndexOutOfBoundsException e)
                                 {
                                    setText(mlps[i].getPFUPort());
                                    setIcon((Icon)icons.get(line.getPfuStatus()));
                                    return ;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               else
               {
                  PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(1);
                  SRULine sruLine = (SRULine)value;
                  if(pfu != null)
                  {
                     if(pfu.isEnabled())
                     {
                        if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals(""))
                        {
                           setText("");
                           setIcon((Icon)icons.get(sruLine.getPfuStatus()));
                        }
                        else
                        {
                           setIcon(null);
                           setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                        }
                     }
                     else
                     {
                        setIcon(null);
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                     }
                  }
               } 
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });
         
         table[i].setColumnRenderer(PFU_CPE_PORT_COLUMN, new DefaultTableCellRenderer(){
            // Far-end counterpart of the PFU port column: same cutting of the port string into
            // card and port, card taken from cpeNE, blank for NONE.
            public void setValue(Object value)
            {
               setIcon(null);
               setText("");
               
               if(value == null)
                  return ;
               
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               if(model.isSupported(SupportItem.PFU_IN_P2MP))
               {
                  if(value instanceof SRULine)
                  {
                     SRULine line = (SRULine)value;
                     if(line.getTerPoint() != null && line.getTerPoint().equals(TerminationPoint.FEND) && line.getPortId() != null)
                     {
                        if (cpeNE != null)
                        {
                           MLP[] mlps = thisModel.getCpeAssignedMlps(cpeNE);

                           for (int i = 0; i < mlps.length; i++)
                           {
                              // Far-end MLPs are matched by comparing the AID's text with the
                              // row's port ID, not by comparing AID objects as the near-end
                              // columns do.
                              if (mlps[i].getAid().toString().equals(line.getPortId()))
                              {
                                 try
                                 {
                                    String st_pfu = mlps[i].getPFUPort();
                                    if(st_pfu.equalsIgnoreCase("NONE")) 
                                    {
                                       setText("");
                                       setIcon(null);
                                    }
                                    else
                                    {
                                       int shiftNumber = st_pfu.indexOf("-");
                                       String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                       int shiftPort = st_pfu.lastIndexOf("-");
                                       String pfuPort = st_pfu.substring(shiftPort + 1);

                                       int number = new Integer(pfuNumber);
                                       int port = new Integer(pfuPort);

                                       ICard pfu = cpeNE.getIPFU(number);
                                       if(pfu != null)
                                       {
                                          if(pfu.isEnabled())
                                          {
                                             setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), new Object[]{pfuNumber, pfuPort}));
                                             if(line.getPfuPortStatus(number, port) != null && !line.getPfuPortStatus(number, port).equals(""))
                                             {
                                                // cpeNE is cast to MetaLightNE for the model's
                                                // three-argument status lookup, and the returned
                                                // code picks the icon from the icons map.
                                                setIcon((Icon)icons.get(thisModel.getPfuStatus((MetaLightNE)cpeNE, pfuNumber, pfuPort)));
                                             }
                                             else
                                             {
                                                setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                             }
                                          }
                                          else
                                          {
                                             setIcon(null);
                                             setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                          }
                                       }
                                    }
                                 }
                                 catch(StringIndexOutOfBoundsException e)
                                 {
                                    setText(mlps[i].getPFUPort());
                                    setIcon((Icon)icons.get(line.getPfuStatus()));
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               else
               {
                  PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(1);
                  SRULine sruLine = (SRULine)value;
                  if(pfu != null)
                  {
                     if(pfu.isEnabled())
                     {
                        if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals(""))
                        {
                           setText("");
                           setIcon((Icon)icons.get(sruLine.getPfuStatus()));
                        }
                        else
                        {
                           setIcon(null);
                           setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                        }
                     }
                     else
                     {
                        setIcon(null);
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                     }
                  }
               } 
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         // PBO, SNRM, ATTN and CRC cells keep the default text and only get the shared row
         // striping.
         table[i].setColumnRenderer(PBO_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer()
         {
            // Erates values are shown through their localized names; null is blank.
            public void setValue(Object value)
            {
               if (value == null)
                  setText("");
               else setText(GlobalResources.getLocalString((Erates)value));
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(SNRM_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(ATTN_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });

         table[i].setColumnRenderer(CRC_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });
         
         table[i].setColumnRenderer(SN_COLUMN, new DefaultTableCellRenderer()
         {
            // Stripes the row first and then lets setSerialHopsBackground paint it yellow, so a
            // serial mismatch overrides the striping.
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               if(value == null)
                  updateBackground(component, row, index, value, table.getBackground());
               else
               {
                  updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
                  setSerialHopsBackground(table, value, isSelected, row, index, component);
               }
               return component;
            }

            public void setValue(Object value)
            {
               // Shows the serial number for rows that have a termination point and a port ID; a
               // missing port ID or serial number gives a blank cell, as does a row with no
               // termination point.
               if(value == null)
                  setText("");
               else if(value != null)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     if (!(line.getTerPoint().equals(TerminationPoint.NEND)) || !(line.getTerPoint().equals(TerminationPoint.FEND)))
                     {
                        if (line.getPortId() != null)
                           if (line.getSerialNumber() == null)
                              setText("");
                           else
                              setText(String.valueOf(line.getSerialNumber()));
                        else setText("");
                     }
                  }
                  else setText("");
               }
            }
         });
         
         // Model, hardware version and software version columns follow the serial number column's
         // text rules but get only the row striping, without the yellow mismatch marking.
         table[i].setColumnRenderer(MODEL_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               if(value == null)
                  updateBackground(component, row, index, value, table.getBackground());
               else updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
               return component;
            }

            public void setValue(Object value)
            {
               if(value == null)
                  setText("");
               else if(value != null)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     if (!(line.getTerPoint().equals(TerminationPoint.NEND)) || !(line.getTerPoint().equals(TerminationPoint.FEND)))
                     {
                        if (line.getPortId() != null)
                           if (line.getModel() == null)
                              setText("");
                           else
                              setText(String.valueOf(line.getModel()));
                        else setText("");
                     }
                  }
                  else setText("");
               }
            }
         });
         
         table[i].setColumnRenderer(HW_VERSION_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               if(value == null)
                  updateBackground(component, row, index, value, table.getBackground());
               else updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
               return component;
            }

            public void setValue(Object value)
            {
               if(value == null)
                  setText("");
               else if(value != null)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     if (!(line.getTerPoint().equals(TerminationPoint.NEND)) || !(line.getTerPoint().equals(TerminationPoint.FEND)))
                     {
                        if (line.getPortId() != null)
                           if (line.getHwVersion() == null)
                              setText("");
                           else
                              setText(String.valueOf(line.getHwVersion()));
                        else setText("");
                     }
                  }
                  else setText("");
               }
            }
            });
         
         table[i].setColumnRenderer(SW_VERSION_COLUMN, new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               if(value == null)
                  updateBackground(component, row, index, value, table.getBackground());
               else updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
               return component;
            }

            public void setValue(Object value)
            {
               if(value == null)
                  setText("");
               else if(value != null)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     if (!(line.getTerPoint().equals(TerminationPoint.NEND)) || !(line.getTerPoint().equals(TerminationPoint.FEND)))
                     {
                        if (line.getPortId() != null)
                           if (line.getSwVersion() == null)
                              setText("");
                           else
                              setText(String.valueOf(line.getSwVersion()));
                        else setText("");
                     }
                  }
                  else setText("");
               }
            }
         });

         // The dip-switch view columns use the renderer classes at the end of the class, each
         // given the table position.
         table[i].setColumnRenderer(PORT_PWR_COLUMN, new PwrPortResultRenderer(index));

         table[i].setColumnRenderer(DS1_COLUMN, new DipSwitchRenderer(index));

         table[i].setColumnRenderer(DS2_COLUMN, new DipSwitchRenderer(index));
         
         table[i].setColumnRenderer(DS3_COLUMN, new DS3Renderer(index));

         table[i].setColumnRenderer(DS4_COLUMN, new DS4Renderer(index));

         table[i].setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer()
         {
            public void setValue(Object value)
            {
               if (value == null)
                  setText("");
               else setText(GlobalResources.getLocalString((Erates)value));
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               updateBackground(component, row, index, value, table.getBackground());

               return component;
            }
         });
      }
   }

   /**
    * Stripes rows: even rows take the table's background and odd rows the
    * ObjectArea.EntityTable.Selection.BG color, so row 3, for example, gets the resource color.
    */
   private void setDefaultBackground (int row, Component component, Color color)
   {
      if (row % 2 == 0)
         component.setBackground(color);
      else
         component.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
   }

   /**
    * Called by the renderers after the default renderer has set text and colors; it does nothing
    * while the model is null and otherwise applies the row striping.
    */
   private void updateBackground (Component component, int row, int index, Object value, Color tableBackground)
   {
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      if (thisModel == null)
         return ;
      
      setDefaultBackground(row, component, tableBackground);
   }
   
   //========================================================================= 
   // Methods  
   //========================================================================= 
   /** Initialize the panel GUI components
    * @throws Exception - Thrown on fatal problems with gui components 
    */
   private void jbInit() throws Exception
   {
      // Builds the layout once: a scrolling row of device panels on top and below it the
      // description area, legend notes, the view, filter and EWL unit combos, the refresh check
      // box and the last-update label.
      JPanel p_main = new JPanel(new FlowLayout());
      CustomScrollPane scroll = new CustomScrollPane();
      CustomScrollPane descScroll = new CustomScrollPane();
      JPanel bottomPane1 = new JPanel();
      JPanel bottomFilterPane1 = new JPanel();
      
      FieldLabel l_view = new FieldLabel();
      DialogPlainLabel l_SNRNote = new DialogPlainLabel();
      DialogPlainLabel l_SNR1Note = new DialogPlainLabel();
      DialogPlainLabel l_AttnNote = new DialogPlainLabel();
      DialogPlainLabel l_Attn1Note = new DialogPlainLabel();
      DialogPlainLabel l_ErrNote = new DialogPlainLabel();
      DialogPlainLabel l_Err1Note = new DialogPlainLabel();
      DialogPlainLabel l_EWLNote = new DialogPlainLabel();
      DialogPlainLabel l_EWL1Note = new DialogPlainLabel();
      DialogPlainLabel l_PBONote = new DialogPlainLabel();
      DialogPlainLabel l_PBO1Note = new DialogPlainLabel();
      DialogPlainLabel l_RateNote = new DialogPlainLabel();
      DialogPlainLabel l_Rate1Note = new DialogPlainLabel();
      DialogPlainLabel l_NetNote = new DialogPlainLabel();
      DialogPlainLabel l_Net1Note = new DialogPlainLabel();
      DialogPlainLabel l_CustNote = new DialogPlainLabel();
      DialogPlainLabel l_Cust1Note = new DialogPlainLabel();
      DialogPlainLabel l_Red1Note = new DialogPlainLabel();
      DialogPlainLabel l_Red2Note = new DialogPlainLabel();
      DialogPlainLabel l_Red3Note = new DialogPlainLabel();
      DialogPlainLabel l_Red4Note = new DialogPlainLabel();
      DialogPlainLabel l_Red5Note = new DialogPlainLabel();
      DialogNoteLabel  l_YellowNote = new DialogNoteLabel();
      
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      FieldLabel l_LegendNote = new FieldLabel();

      setLayout(gridBagLayout1);
      p_main.setOpaque(false);
      // The upper area is held at 840 pixels wide and 380 high, MAX_NE_TABLE_HEIGHT 278 plus 102.
      p_main.setMinimumSize(new Dimension (840, MAX_NE_TABLE_HEIGHT + 102));
      scroll.setPreferredSize( new Dimension(840, MAX_NE_TABLE_HEIGHT + 102));
      scroll.setMinimumSize(new Dimension (840, MAX_NE_TABLE_HEIGHT + 102));
      scroll.setOpaque(false);
      p_main.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
      scroll.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
      l_col.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Filter"));
      l_view.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineView"));
      l_SNRNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNRNote"));
      l_SNR1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNR1Note"));
      l_AttnNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.AttnNote"));
      l_Attn1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Attn1Note"));
      l_ErrNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ErrNote"));
      l_Err1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Err1Note"));
      l_EWLNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWLformat"));
      l_EWL1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWL1format"));
      l_PBONote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PBONote"));
      l_PBO1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PBO1Note"));
      l_LegendNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LegendNote"));
      l_RateNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RateNote"));
      l_Rate1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rate1Note"));
      l_NetNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NetNote"));
      l_Net1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Net1Note"));
      l_CustNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.CustNote"));
      l_Cust1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Cust1Note"));
      l_Red1Note.setForeground(Color.red);
      l_Red1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
      l_Red2Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
      l_Red3Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
      l_Red4Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
      l_Red5Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red5Note"));
      
      bottomFilterPane1.setOpaque(false);
      bottomPane1.setOpaque(false);
      bottomPane1.setLayout(new GridBagLayout());
      bottomFilterPane1.setLayout(new GridBagLayout());
      bottomPane1.setMinimumSize(new Dimension (840, MAX_NE_TABLE_HEIGHT + 102));
      panelDescr.setLayout(gridBagLayout1);
      panelDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));
      
      // A view change rebuilds the filter list where needed and reapplies every table's columns.
      cb_view.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            cbViewActionPerformed();
         }
      });

      cb_col.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            cbColActionPerformed();
         }
      });

      cb_ewl.setVisible(true);
      // A unit change first replaces the EWL renderers, which read the unit combo when painting,
      // and then reapplies every table's columns so the tables redraw.
      cb_ewl.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            cbEwlActionPerformed();
            cbColActionPerformed();
         }
      });

      refreshEvery15CheckBox.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RefreshEvery15sec"));

      setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
      setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
      l_YellowNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.yellowNote"));
      
      scroll.setViewportView(p_main);
      scroll.getViewport().setOpaque(false);
      descScroll.setPreferredSize( new Dimension(532, 45));
      descScroll.setMinimumSize( new Dimension(532, 45));
      descScroll.setOpaque(false);
      descScroll.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
      descScroll.setViewportView(ta_Descr);
      descScroll.getViewport().setOpaque(false);

      ta_Descr.setMaximumSize(new Dimension(532, 45));
      ta_Descr.setMinimumSize(new Dimension(532, 45));
      ta_Descr.setPreferredSize(new Dimension(532, 45));
      ta_Descr.setColumns(45);
      ta_Descr.setLineWrap(true);
      ta_Descr.setRows(22);
      ta_Descr.setAutoscrolls(true);
      ta_Descr.setEditable(false);
      
      this.add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      this.add(bottomPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      bottomPane1.add(panelDescr, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      bottomPane1.add(bottomFilterPane1, new GridBagConstraints(0, 1, 6, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      panelDescr.add(descScroll, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
      // The view and filter labels and combos share one grid cell and are spread out only by their
      // left insets of 60, 185, 350 and 530 pixels.
      bottomPane1.add(l_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 60, 0, 0), 0, 0));
      bottomPane1.add(cb_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 185, 0, 0), 0, 0));      
      bottomPane1.add(l_col, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 350, 0, 0), 0, 0));
      bottomPane1.add(cb_col, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 530, 0, 0), 0, 0));
      bottomPane1.add(l_LegendNote, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
      bottomPane1.add(l_NetNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
      bottomPane1.add(l_Net1Note, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
      bottomPane1.add(l_CustNote, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
      bottomPane1.add(l_Cust1Note, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
      bottomPane1.add(l_RateNote, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_Rate1Note, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(l_SNRNote, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_SNR1Note, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(l_AttnNote, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_Attn1Note, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(l_ErrNote, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_Err1Note, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(l_EWLNote, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_EWL1Note, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(cb_ewl, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 560, 0, 0), 0, 0));
      bottomPane1.add(l_PBONote, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 10, 3, 0), 0, 0));
      bottomPane1.add(l_PBO1Note, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 2, 3, 0), 0, 0));
      bottomPane1.add(l_Red1Note, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(l_Red2Note, new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
      bottomPane1.add(l_Red3Note, new GridBagConstraints(4, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));
      bottomPane1.add(l_YellowNote, new GridBagConstraints(3, 8, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
      bottomPane1.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
      bottomPane1.add(l_timer, new GridBagConstraints(2, 11, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
      
      // j counts device panels while i walks tables, packing tables into panels: table 0 into
      // panel 0, tables 1 and 2 into panel 1, tables 3 and 4 into panel 2, and the last table into
      // the last panel.
      int j = 0;
      for (int i = 0; i < devicePane1.length; i++)
      {
         devicePane1[i] = new JPanel();
         devicePane1[i].setOpaque(false);
         devicePane1[i].setLayout(new GridBagLayout());
         l_graphics[i] = new JLabel();
         l_name[i] = new FieldLabel();
         l_Fake[i] = new FieldLabel();
         l_Fake[i].setText("");
         p_main.add(devicePane1[i]);
      }
         
      // Each table gets its own scroll pane, location label and hop label; row selection is off.
      for (int i = 0; i < table.length; i++)
      {
         table[i] = new EntityTable();
         table[i].setRowSelectionAllowed(false);
         tablePane1[i] = EntityTable.createScrollPaneForEntityTable();
         tablePane1[i].setViewportView(table[i]);
         tablePane1[i].setOpaque(false);
         l_loc[i] = new FieldLabel();
         l_HopLocation[i] = new FieldLabel();
         
         // End panels stack graphic, name, empty label, location label and table in a single grid
         // column.
         if (i == 0)
         {
            l_loc[i].setText(GlobalResources.getLocalString(Location.NEND));
            devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 35, 0), 0, 0));
            devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         }
         else if (i == TABLES_COUNT - 1)
         {
            l_loc[i].setText(GlobalResources.getLocalString(Location.FEND));
            devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 35, 0), 0, 0));
            devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         }
         else if (i % 2 == 1)
         {
            l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
            // A repeater's LineCO table also adds the repeater graphic and name across both grid
            // columns; j is not advanced, so the next (LineCPE) table lands in column 1 of the
            // same panel.
            l_graphics[j].setIcon(UIResources.ICON_TOPOLOGY_VIEW_REP_XR239);

            devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 0, 0));
            devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         }
         else
         {
            l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCPE"));
            devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            devicePane1[j].add(l_loc[i], new GridBagConstraints(1, 3, 1, 1, 0.5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            // The LineCPE table completes the repeater panel and advances j to the next panel.
            devicePane1[j++].add(tablePane1[i], new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         }
      }
   }

   /**
    * Copies model facts into the parts of the view that don't change on refresh: the 6.1 flag,
    * end-unit pictures and names, repeater and hop labels, the long description and the far-end
    * unit, then refreshes the clock label.
    */
   public void getFromModel()
   {
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model; 
      
      // The 6.1 flag is read from the near-end unit's product support.
      if(thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) isSupport_6_1 = true;
      else isSupport_6_1 = false;
      
      // Panel 0 shows the near-end model and the last panel the CPE model; setIconModel copes with
      // a null CPE model.
      setIconModel(thisModel.getProductSupport().getModel(), l_graphics[0], l_name[0]);
      setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1], l_name[DEVICES_COUNT - 1]);
         
      for (int i = 1; i < DEVICES_COUNT-1; i++)
      {
         // Repeater panels are named by number: panel 1 gets 1, panel 2 gets 2, up to
         // DEVICES_COUNT - 2.
         l_name[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rep"), new Object[]{new Integer(i)}));
      }
      
      // Hop labels are numbered by table index from 1 to TABLES_COUNT - 3; with 10 tables that is
      // 1 to 7, and table 8 gets no text.
      for (int i = 1; i < TABLES_COUNT - 2; i++)
      {
         l_HopLocation[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LINE"), new Object[]{new Integer(i)}));
      }
      
      // The long description is copied only when HSL_LONG_DESCRIPTION is supported.
      if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION))
      {
         ta_Descr.setText(thisModel.getDesc());
      }
      
      // When no element is registered under the CPE key, cpeNE keeps whatever value it had.
      String key = thisModel.getCpeKey();
      IVersionNetworkElement ver = GlobalResources.getNE(key);
      
      if(ver != null)
         cpeNE = ver.getAttached(); 
      
      updateDate();
   }

   /**
    * Maps a termination point to a position: NEND to 0, FEND to the last index of the
    * TerminationPoint values, and a value found at index j of 2 or more to j - 1, so the value at
    * index 3 gives 2. A point matched by none of these gives -1.
    */
   private int convertLocToColumn(TerminationPoint loc)
   {
      if (loc.equals(TerminationPoint.NEND))
         return 0;
      if (loc.equals(TerminationPoint.FEND))
         return TerminationPoint.getAllValues().length - 1;

      TerminationPoint[] locArray = TerminationPoint.getAllValues();
      for (int j = 2; j < locArray.length; j++)
         if (loc.equals(locArray[j]))
            return j - 1;

      return -1;
   }

   /**
    * Names the model class that this content casts model to.
    */
   public Class<? extends DialogModel> getModelClass()
   {
      return RepeaterTopologyDialogModel.class;
   }

   /**
    * Delegates the edit to the model and returns its result.
    */
   public boolean performEdit()
   {
      RepeaterTopologyDialogModel model = (RepeaterTopologyDialogModel)this.model;
      return model.performEdit();
   }

   /**
    * Used by the timer: redraws the CPE picture, the clock and all table data, and does nothing
    * before a model is set.
    */
   public void performRefresh()
   {
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model; 
      if (thisModel != null)
      {
         setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1], l_name[DEVICES_COUNT - 1]);
         updateDate();
         setEntityTableData();
      }

   }

   public boolean isRefreshEnabled()
   {
      return true;
   }

   /**
    * After the base class stores the model, starts the first data load and sets up the controls.
    * The item listener and timer must exist before the check box is selected, because selecting it
    * is the only thing that starts the timer.
    */
   public void setModelObject(DialogModel model)
   {
      super.setModelObject(model);
      setEntityTableData();
      addRefresh15Listener();
      createTimer();
      refreshEvery15CheckBox.setSelected(true);
      // Performance filter items; PBO is offered only if getFromModel has already set
      // isSupport_6_1.
      cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), 0);
      cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm"), 1);
      cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Attn"), 2);
      cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Crc"), 3);
      cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl"), 4);
      if(isSupport_6_1)
         cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo"), 5);
      cb_col.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
      // The EWL renderer compares the selected item with the localized feet text; any other
      // selection shows meters.
      cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
      cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));

      cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"), 0);
      cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"), 1);
      // The dip-switch view is offered only on 6.0-and-up units that report at least one repeater.
      if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
      {
         int maxRep = ((RepeaterTopologyDialogModel)model).getMaxRepeaters();
         if(maxRep > 0)
            cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.DipSwitch"), 2);
      }
      // Selecting the first view goes through the action listener from jbInit to
      // cbViewActionPerformed, which sets up the filter and every table's columns.
      cb_view.setSelectedIndex(0);
   }

   /**
    * Fires performRefresh every REFRESH_INTERVAL milliseconds, 60 000 or one minute, while
    * running; only the check box listener starts it, and the listener and dispose stop it.
    */
   private void createTimer( )
   {
      timer = new Timer(REFRESH_INTERVAL, new ActionListener (){
         public void actionPerformed( ActionEvent evt )
         {
            performRefresh();
         }         
      });
   }

   /**
    * Starts the timer when the check box is selected and stops it when it is cleared.
    */
   private void addRefresh15Listener()
   {
      refreshEvery15CheckBox.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent evt)
         {
            if(evt.getStateChange() == ItemEvent.SELECTED)
               timer.start();
            else timer.stop();
         }
      });
   }

   /**
    * Stops the refresh timer; timer is null if setModelObject never ran.
    */
   public void dispose()
   {
      if (timer != null)
      {
         timer.stop();
      }
   }

   /**
    * Returns the CO side of networkElement's pair model, cast to MetaLightNE.
    */
   public MetaLightNE getMetaLightNE()
   {
      return (MetaLightNE)networkElement.getPairModel().getCO();
   }

   /**
    * The description panel and text area are shown only when long-description support equals 3;
    * the text area also receives the level itself.
    */
   public void setVersionSupport(MLSupport ver)
   {
      panelDescr.setVisible(ver.getLongDescriptionSupport() == 3);
      ta_Descr.setSupport(ver.getLongDescriptionSupport());
      ta_Descr.setVisible(ver.getLongDescriptionSupport() == 3);
   }

   /**
    * Reference to this content, passed to ProcessWindow.start from inside the anonymous code where
    * this would name the inner object.
    */
   private final RepeaterTopologyDialogContent dlg = this;

   /**
    * Maps single-letter PFU status codes to table alarm icons; a code not in the map gives a null
    * icon, so the cell shows none.
    */
   private static final HashMap icons = new HashMap();
   static
   {
      icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
      icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
      icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
      icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
   }
   
   /**
    * Returns array of actions.
    */
   public Action[] getActions()
   {
      // Two actions: a refresh that reloads the clock and table data, without redrawing the CPE
      // picture as performRefresh does, and the dialog's shared cancel action.
      int i = 0;
      Action[] actions = new Action[2];
      actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton"))
      {
         public void actionPerformed(ActionEvent evt)
         {
            RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;

            updateDate();
            setEntityTableData();

         }
      };
      i++;
      actions[i] = controlDialog.CANCEL_ACTION;
      return actions;
   }
   
   /**
    * Loads every table's rows inside a ProcessWindow showing the preparing message. PFU cards are
    * refreshed first so the renderers read current status, then the model's SRULine arrays replace
    * the table data.
    */
   public void setEntityTableData() 
   {
      // The process window is tied to the near-end unit's network element.
      ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

      processWindow.start(new Runnable()
      {
         public void run()
         {
            try
            {
               // The model is read inside the task and the load stops if it is null.
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               if(thisModel == null)
                  return ;

               // PFU_CARD units refresh only card 1; P2MP units refresh cards 1 through
               // getPFUCount inclusive, so card numbers start at 1.
               if(model.isSupported(SupportItem.PFU_CARD))
                  thisModel.getMetaLightNE().getPFU(1).refresh();
               else if(model.isSupported(SupportItem.PFU_IN_P2MP))
                  for(int i=1; i<=thisModel.getMetaLightNE().getPFUCount(); i++)
                     thisModel.getMetaLightNE().getPFU(i).refresh();

               // The far-end unit's PFU is refreshed too when that unit is known and has one.
               if(cpeNE != null)
               {
                  if (cpeNE.getIPFU() != null)
                     cpeNE.getIPFU().refresh();
               }
               
               // One SRULine array per table, in table order; a null result clears every table and
               // ends the load.
               final SRULine[][] lines = thisModel.getAllTableInfo();                  
                              
               if (lines == null)
               {
                  for (int i = 0; i < TABLES_COUNT; i++)
                  {
                     table[i].setEntityTableData(null);
                  }
                  return;
               }
               
               int maxRep = thisModel.getMaxRepeaters();
               
               // Panel visibility is redone only when the repeater count changes: every repeater
               // panel is hidden, then panels 1 to maxRep and the last panel are shown. With
               // maxRep 2, panels 1 and 2 appear; with 0, the repeater panels stay hidden and the
               // last panel keeps its current state.
               if(lastMaxRep != maxRep)
               {
                  for(int i = 1 ; i < DEVICES_COUNT - 1 ; i ++)
                     devicePane1[i].setVisible(false);
                  
                  if(maxRep > 0)
                  {
                     for(int i = 1 ; i <= maxRep ; i ++)
                        devicePane1[i].setVisible(true);
                     devicePane1[DEVICES_COUNT-1].setVisible(true);
                  }
                  
                  // Remembers the count so later loads with the same count skip the visibility
                  // pass.
                  lastMaxRep = maxRep;
               }
               
               // Only the first lines.length tables receive new data; any others keep what they
               // had.
               for (int i = 0; i < lines.length; i++)
               {
                  table[i].setEntityTableData(new EntityTableData(lines[i]));
                  
                  // Each listed property returns the entity itself, so the renderers for these
                  // columns receive the whole SRULine and cast it; a null entity stays null.
                  table[i].getEntityTableData().setRetrieveLogic(PFU, new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }});
                  
                  table[i].getEntityTableData().setRetrieveLogic(PFU_CPE, new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }});
                  
                  table[i].getEntityTableData().setRetrieveLogic(PFU_CPE_PORT, new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }});
                  
                  table[i].getEntityTableData().setRetrieveLogic(PFU_PORT, new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }});
                  
                  table[i].getEntityTableData().setRetrieveLogic(PFU_STATE, new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }});
                  
                  table[i].getEntityTableData().setRetrieveLogic("PortId", new EntityTableData.RetrieveLogic(){
                     public Object getEntityProperty(IAgentEntity ent){
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
                  
                  table[i].getEntityTableData().setRetrieveLogic("Ewl", new EntityTableData.RetrieveLogic() {
                     public Object getEntityProperty(IAgentEntity ent) {
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
                  
                  table[i].getEntityTableData().setRetrieveLogic("SerialNumber", new EntityTableData.RetrieveLogic() {
                     public Object getEntityProperty(IAgentEntity ent) {
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
                  
                  table[i].getEntityTableData().setRetrieveLogic("Model", new EntityTableData.RetrieveLogic() {
                     public Object getEntityProperty(IAgentEntity ent) {
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
                  
                  table[i].getEntityTableData().setRetrieveLogic("HwVersion", new EntityTableData.RetrieveLogic() {
                     public Object getEntityProperty(IAgentEntity ent) {
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
                  
                  table[i].getEntityTableData().setRetrieveLogic("SwVersion", new EntityTableData.RetrieveLogic() {
                     public Object getEntityProperty(IAgentEntity ent) {
                        if(ent == null)
                           return null;
                        return ent;
                     }
                  });
               
                  // Redraws the table with the new data and retrieve logic.
                  table[i].refresh();
               }
            }
            catch (TimeoutException ex)
            {
               // A TL1 timeout stops the progress window and reports the error on the Swing event
               // thread.
               processWindow.stop();
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                  }
               });
            }
         }
      }, 
      GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), dlg);
   }
   
   /**
    * Picks the near-end table's columns from the view and filter combos. Every set starts with
    * port ID and rate, and PFU columns are added when PFU_CARD or PFU_IN_P2MP is supported. Width
    * starts at MAX_NE_TABLE_WIDTH and only the ALL performance choice widens it.
    */
   private void setColumnsForCO(EntityTable table, JScrollPane tablePanel)
   {
      tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      // A null view selection falls through to the last branch.
      String viewSelected = (String)cb_view.getSelectedItem();
         
      // Inventory shows only port ID and rate, plus PFU status where PFU is supported.
      if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))
      {
         if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            });
         else
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
            });
      }
      else if(viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))
      {
         // A single-metric filter adds that metric after the ID columns; the PBO filter is honored
         // only on 6.1 units.
         String colSelected = (String)cb_col.getSelectedItem();
         if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]
               {
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]
               {
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
               });
         }
         else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
                  new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
               });
         }
         else
         {
            // Any other filter, ALL included, shows the full predefined set; the panel is 380
            // pixels wide, or 415 on 6.1 for the extra PBO column.
            if(isSupport_6_1)
            {
               tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
            }
            else
            {
               tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            }
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
            {
               if(isSupport_6_1)
                  table.setColumns(coColumnsWithPBO);
               else table.setColumns(coColumns);
            }
            else
            {
               if(isSupport_6_1)
                  table.setColumns(coColumnsWithPFUAndPBO);
               else table.setColumns(coColumnsWithPFU);
            }
         }
      }
      else
      {
         // Any other view, the dip-switch view or none, adds the PFU port column next to the PFU
         // status where PFU is supported.
         if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            });
         }
         else
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
            });
         }
      }
   }
   
   /**
    * Far-end counterpart of setColumnsForCO with the order reversed: metric or PFU columns first,
    * port ID last. Inventory adds Erates on 6.1 units, and PFU columns use the CPE variants that
    * read from cpeNE.
    */
   private void setColumnsForCPE(EntityTable table, JScrollPane tablePanel)
   {
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
      // A null view selection falls through to the last branch, which shows only port ID or the
      // PFU port columns.
      String viewSelected = (String)cb_view.getSelectedItem();
      
      if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))
      {
         if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
         {
            if(isSupport_6_1)
               table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE), 
            });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
            });
         }
         else
         {
            if(isSupport_6_1)
               table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE), 
            });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
            });
         }
      }
      else if(viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))
      {
         String colSelected = (String)cb_col.getSelectedItem();
         if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))
         {
            // Some of these sets give port ID no explicit width and rely on the ColumnDescriptor
            // default.
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
         }
         else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))
         {
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
            else
               table.setColumns(new EntityTable.ColumnDescriptor[]{
                  new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
                  new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),  
                  new EntityTable.ColumnDescriptor(PORT_ID_COLUMN)
               });
         }
         else
         {
            if(isSupport_6_1)
            {
               tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
            }
            else
            {
               tablePanel.setMinimumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            }
            if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
            {
               if(isSupport_6_1)
                  table.setColumns(cpeColumnsWithPBO);
               else table.setColumns(cpeColumns);
            }
            else 
            {
               if(isSupport_6_1)
                  table.setColumns(cpeColumnsWithPFUAndPBO);
               else table.setColumns(cpeColumnsWithPFU);
            }
         }
      }
      else
      {
         if(!(model.isSupported(SupportItem.PFU_CARD)) && !(model.isSupported(SupportItem.PFU_IN_P2MP)))
         {   
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            });
         }
         else
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
               new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
            });
         }
      }
   }

   /**
    * Repeater tables show one column per filter choice, with the panel one column wide: 35 pixels
    * for a metric, 79 for an inventory or dip-switch column. ALL or any unmatched choice shows the
    * full set at the summed width.
    */
   private void setColumnsForRep(EntityTable table, JScrollPane tablePanel)
   {
      tablePanel.setMinimumSize(new Dimension (COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
      tablePanel.setMaximumSize(new Dimension (COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
      tablePanel.setPreferredSize(new Dimension (COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
      // Starts at one metric column's width; the inventory and other-view branches reset it.
      String viewSelected = (String)cb_view.getSelectedItem();
      
      if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))
      {
         // Single inventory columns use the serial number width of 79 pixels.
         tablePanel.setMinimumSize(new Dimension (SN_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
         tablePanel.setMaximumSize(new Dimension (SN_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
         tablePanel.setPreferredSize(new Dimension (SN_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
         
         String colSelected = (String)cb_col.getSelectedItem();
         if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.SerialNumber")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(SN_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Model")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(MODEL_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.HwVersion")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.SwVersion")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN),
            });
         }
         else if (colSelected != null && isSupport_6_1 && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Erates")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(ERATES_COLUMN),
            });
         }
         else
         {
            if(isSupport_6_1)
            {
               // 6.1 inventory adds the Erates column: 233 + 70 = 303 pixels.
               tablePanel.setMinimumSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH + ERATES_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH + ERATES_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH + ERATES_COLUMN_SIZE, MAX_NE_TABLE_HEIGHT));
               table.setColumns(repInvColumnsWithErates);
            }
            else
            {
               tablePanel.setMinimumSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_INVENTOTY_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
               table.setColumns(repInvColumns);
            }
         }
      }
      else if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))
      {
         String colSelected = (String)cb_col.getSelectedItem();
         if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(SNRM_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(ATTN_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(CRC_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(EWL_COLUMN),
            });
         }
         else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PBO_COLUMN),
            });
         }
         else 
         {
            if(isSupport_6_1)
            {
               tablePanel.setMinimumSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
               table.setColumns(repColumnsWithPBO);
            }
            else
            {
               tablePanel.setMinimumSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
               tablePanel.setMaximumSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
               tablePanel.setPreferredSize(new Dimension (MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
               table.setColumns(repColumns);
            }
         }
      }
      else
      {
         // Any view other than inventory and performance is handled as the dip-switch view; its
         // filter entries select one dip switch or the port power column.
         tablePanel.setMinimumSize(new Dimension (SN_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
         tablePanel.setMaximumSize(new Dimension (SN_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
         tablePanel.setPreferredSize(new Dimension (SN_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
         
         String colSelected = (String)cb_col.getSelectedItem();
         if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds1")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(DS1_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds2")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(DS2_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds3")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(DS3_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds4")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(DS4_COLUMN),
            });
         }
         else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.APowerAct")))
         {
            table.setColumns(new EntityTable.ColumnDescriptor[]{
               new EntityTable.ColumnDescriptor(PORT_PWR_COLUMN),
            });
         }
         else
         {
            tablePanel.setMinimumSize(new Dimension (MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new Dimension (MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new Dimension (MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
            table.setColumns(repDsColumns);
         }
      }
   }
   
   /**
    * Reapplies the column set to every table by position, then hides and shows each visible device
    * panel so it is laid out again with the new scroll-pane sizes; hidden panels stay hidden.
    */
   private void cbColActionPerformed()
   {
         for(int i = 0; i < table.length; i++)
         {
            if(i == 0)
               setColumnsForCO(table[i], tablePane1[i]);
            else if(i == TABLES_COUNT - 1)
               setColumnsForCPE(table[i], tablePane1[i]);
            else setColumnsForRep(table[i], tablePane1[i]);
         }
         
         for(int i =0; i <  DEVICES_COUNT; i++)
         {
            if(devicePane1[i].isVisible() == true)
            {
               devicePane1[i].setVisible(false);
               devicePane1[i].setVisible(true);
            }
         }
   }

   void setIconModel(NEModel iconModel, JLabel label, FieldLabel name)
   {
      // isBPL23 starts false and isSupportGigaEth true; both are adjusted before the picture is
      // chosen.
      boolean isBPL23 = false;
      boolean isSupportGigaEth = true;
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      // A null model is named with the ML42 text when the model reports isHslML40, else as
      // unknown; otherwise the localized model name is used.
      if(iconModel == null)
      {
         if(thisModel.isHslML40())
         {
            name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ML42"));
         }
         else name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Unknown"));
      }
      else name.setText(GlobalResources.getLocalString(iconModel));  
      
      // Gigabit variants of the pictures are used only when SFP_CARD is supported.
      if (!model.isSupported(SupportItem.SFP_CARD))
      {
         isSupportGigaEth = false;
      }

      // Any exception while reading the card type from getBPL leaves isBPL23 false.
      try
      {
         if(!(thisModel.isSupported(SupportItem.MLxx_CARD)) )
         {
            if(!(thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19))
                  || !(thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT))
                  || !(thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19)) )
            {
               isBPL23 = true;
            }
         }
      }
      catch (Exception e)
      { 
         isBPL23 = false;
      }

      // For these four models the picture file name is built from isBPL23 (23, else 19) and the
      // gigabit flag (an optional G), so a gigabit unit with isBPL23 set uses the -23G.gif
      // variant.
      if (iconModel == NEModel.ML3000
            || iconModel == NEModel.ML1300
            || iconModel == NEModel.ML1300_OLD
            || iconModel == NEModel.ML2300)
      {
         int bpl = (isBPL23 == true) ? 23:19;
         String giga = isSupportGigaEth ? "G" : "";
         String iconName = "Metalight1300-" + bpl + giga + ".gif";

         label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
         // Panel 0's graphic and name are added again with new constraints; adding a component
         // already in a container moves it, so this replaces the insets set in jbInit.
         devicePane1[0].add(l_graphics[0], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         devicePane1[0].add(l_name[0], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 22, 0), 0, 0));
      }
      else
      {
         // Other models map by family to fixed icons; a null model uses the 42 icon or the
         // inaccessible icon, and a model in no listed family gets ICON_NETWORK_VIEW_NE_100E.
         if (iconModel == null)
         {
            if(thisModel.isHslML40())
            {
               label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_42_BIG);
            }
            else label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
         }
         else if (NEModel.isModel50(iconModel))
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
         else if (NEModel.isModel58R(iconModel))
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
         else if (NEModel.isModel650(iconModel))
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
         else if (NEModel.isModel60(iconModel))
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
         else if (iconModel == NEModel.ML130)
         {
            String giga = "";
            if(isSupportGigaEth)
               giga = "G";

            String iconName = "Metalight130" + giga + ".gif";
            label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
            devicePane1[0].add(l_graphics[0], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
            devicePane1[0].add(l_name[0], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 28, 0), 0, 0));
         }

         else
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
      }
   }

   /**
    * Returns false: this content offers no enable check box.
    */
   public boolean isSupportEnabledCheckBox()
   {
      return false;
   }

   public void changeEnabled(Boolean isEnabled)
   {
   }
   
   /**
    * Installs a fresh EWL renderer on every table that reads the unit combo at paint time, and is
    * run before the columns are reapplied.
    */
   void cbEwlActionPerformed()
   {
      for(int i = 0; i < table.length; i++)
      {
         final int index = i;
         table[i].setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer()
         {
            // Striping uses the row's EWL value as the value passed to updateBackground when a row
            // is present.
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
               Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               if(value == null)
                  updateBackground(component, row, index, value, table.getBackground());
               else updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
               return component;
            }

            public void setValue(Object value)
            {
               if(value == null)
                  setText("");
               else if(value instanceof SRULine)
               {
                  SRULine line = (SRULine)value;
                  
                  if (line.getTerPoint() != null)
                  {
                     // Near-end rows show EWL in the chosen unit and far-end rows the localized NA
                     // text; a null EWL is blank.
                     if (line.getTerPoint().equals(TerminationPoint.NEND))
                     
                        if (line.getEwl() == null)
                           setText("");
                        else
                           if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
                              setText(String.valueOf(line.getEwl()));
                           else
                           {
                              // Meters are feet divided by 3.281 and truncated: 1000 feet shows
                              // 304.
                              meters = new Integer((int)(((SRULine)value).getEwl().intValue()/3.281));
                              setText(String.valueOf(meters));
                           }
                     else if (line.getTerPoint().equals(TerminationPoint.FEND))
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                  
                     else if (line.getPortId() != null)
                     {
                        // The third character of the port ID picks the text: C shows the EWL
                        // value, N shows NA, anything else is blank; the port ID needs at least
                        // three characters.
                        String side = line.getPortId().substring(2, 3);
                        if (side.equals("C"))
                           if (line.getEwl() == null)
                              setText("");
                           else
                              if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
                                 setText(String.valueOf(line.getEwl()));
                              else
                              {
                                 meters = new Integer((int)(((SRULine)value).getEwl().intValue()/3.281));
                                 setText(String.valueOf(meters));
                              }
                        else if (side.equals("N"))
                           setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                        else setText("");
                     }
                     else setText("");
                  }
                  else setText("");
               }
            } 
         });
      }
      
   }
   
   /**
    * Adapts the dialog to the chosen view, then reapplies every table's columns. With no repeaters
    * only the filter's enabled state changes. With repeaters the filter list is rebuilt for the
    * view and each repeater panel is trimmed to one table or restored to two.
    */
   private void cbViewActionPerformed()
   { 
      String viewSelected = (String)cb_view.getSelectedItem();
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      // The repeater count decides whether the filter list is rebuilt.
      int maxRep = thisModel.getMaxRepeaters();
      
      // With no repeaters, inventory disables the filter and resets it to ALL, and performance
      // enables it and resets it to ALL.
      if(maxRep == 0) {
         if(viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))){
            cb_col.setEnabled(false);
            cb_col.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
         }
         else if(viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))){
            cb_col.setEnabled(true);
            cb_col.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
         }
      }
      else {
         if(viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")) || viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.DipSwitch")))
         {
            // Inventory and dip-switch views show one table per repeater: for repeater panel i the
            // LineCPE table 2i, its location label and both hop labels are hidden and the LineCO
            // location text cleared. For panel 2 that is table 4, location 4 and hop labels 3 and
            // 4.
            for(int i =0; i <  DEVICES_COUNT; i++)
            {
               if(devicePane1[i].isVisible() == true)
               {
                  devicePane1[i].setVisible(false);
                  devicePane1[i].setVisible(true);
                  
                  l_Fake[i].setVisible(false);
                  if(i != 0)
                  {
                     int j = i*2;
                     if(j < TABLES_COUNT)
                     {
                        if(j%2 != 1)
                        {
                           l_loc[j].setVisible(false);
                           l_loc[j-1].setText("");
                           l_HopLocation[j-1].setVisible(false);
                           l_HopLocation[j].setVisible(false);
                           tablePane1[j].setVisible(false);
                        }
                     }
                  }
               }
            }
            // Items are removed from the end so the remaining indexes stay valid during the loop.
            int count = cb_col.getItemCount();
            for(int i = count -1 ; i >=0 ; i--)
               cb_col.removeItemAt(i);
            
            // The dip-switch list offers ALL, the four dip switches and port power; the inventory
            // list offers ALL, serial number, model, both versions, and Erates on 6.1.
            if(viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.DipSwitch")))
            {
               cb_col.removeAllItems();
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), 0);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ds1"), 1);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ds2"), 2);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ds3"), 3);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ds4"), 4);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.APowerAct"), 5);
            }
            else
            {
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), 0);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.SerialNumber"), 1);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Model"), 2);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.HwVersion"), 3);
               cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.SwVersion"), 4);
               if(isSupport_6_1)
                  cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Erates"), 5);
            }
            // ALL is selected so every table falls back to its full column set.
            cb_col.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
         }
         else{
            // The performance view restores both tables of each visible repeater, its hop labels
            // and the LineCO location text, and shows the end panels' empty labels again.
            for(int i =0; i <  DEVICES_COUNT; i++)
            {
               if(devicePane1[i].isVisible() == true)
               {
                  devicePane1[i].setVisible(false);
                  devicePane1[i].setVisible(true);
                  
                  l_Fake[i].setVisible(true);
                  if(i != 0)
                  {
                     int j = i*2;
                     if(j < TABLES_COUNT)
                     {
                        if(j%2 != 1)
                        {
                           l_loc[j].setVisible(true);
                           l_HopLocation[j].setVisible(true);
                           l_HopLocation[j-1].setVisible(true);
                           l_HopLocation[j+1].setVisible(true);
                           l_loc[j-1].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
                           tablePane1[j].setVisible(true);
                        }
                     }
                  }
               }
            }
            int count = cb_col.getItemCount();
            for(int i = count -1 ; i >=0 ; i--)
               cb_col.removeItemAt(i);
            
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), 0);
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm"), 1);
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Attn"), 2);
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Crc"), 3);
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl"), 4);
            cb_col.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo"), 5);
            cb_col.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
         }
      }
      
      // Columns depend on the filter chosen above, so they are set last.
      for(int i =0; i < table.length ; i++)
      {
         if(i == 0)
            setColumnsForCO(table[i], tablePane1[i]);
         else if(i == TABLES_COUNT - 1)
            setColumnsForCPE(table[i], tablePane1[i]);
         else setColumnsForRep(table[i], tablePane1[i]);
      }
   }   
   
    /**
     * When the content joins a displayable hierarchy, makes the enclosing JDialog resizable; the
     * cast expects that dialog to exist.
     */
    public void addNotify()
    {
        super.addNotify();
        JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        d.setResizable(true);
    }
    
    /**
     * Combo box over BoolOnOff used as a cell renderer for a PFU port's on/off state. Null cells
     * show OFF. The state is worked out only while nothing is selected, so once an item is
     * selected later calls return the box unchanged.
     */
    private class StateBox extends DialogComboBox implements TableCellRenderer
      {
         private StateBox()
         {
            super(BoolOnOff.class);
         }

         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
         {
            if(value == null)
            {
               setSelectedItem(BoolOnOff.OFF);
               return this;
            }
            else if(getSelectedItem() == null)
            {
               // The MLP is matched by AID as in the PFU status column.
               RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
               SRULine line = (SRULine)value;
               if(line.getAid() != null)
               {
                  MLP[] mlps = thisModel.getAssignedMlps();
                  for (int i = 0; i < mlps.length; i++)
                  {
                     if (mlps[i].getAid().equals(line.getAid()))
                     {
                        try
                        {
                           // NONE shows OFF; otherwise the card number and port are cut from the
                           // port string as in the PFU port column.
                           String st_pfu = mlps[i].getPFUPort();
                           if(st_pfu.equalsIgnoreCase("NONE")) 
                           {
                              setSelectedItem(BoolOnOff.OFF);
                              
                           }
                           else
                           {
                              int shiftNumber = st_pfu.indexOf("-");
                              String pfuNumber = st_pfu.substring(shiftNumber+1, shiftNumber+2);

                              int shiftPort = st_pfu.lastIndexOf("-");
                              String pfuPort = st_pfu.substring(shiftPort+1);

                              // Only the card number is converted; the port stays a string for
                              // getDipswitches.
                              int number = new Integer(pfuNumber);

                              PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                              if(pfu != null)
                              {
                                 if(pfu.isEnabled())
                                 {
                                    // The dip switch is read only when the card is enabled and its
                                    // remote-control value is 1: a status of "1" shows ON and any
                                    // other OFF. With remote control off the selection is left as
                                    // it is, and a disabled card shows OFF.
                                    if(thisModel.getRemoteControlDipswitch(pfuNumber) != null && thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1)
                                    {
                                       String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                       if(status.equals("1"))
                                       {
                                          setSelectedItem(BoolOnOff.ON);
                                       }
                                       else setSelectedItem(BoolOnOff.OFF);
                                    }
                                 }
                                 else setSelectedItem(BoolOnOff.OFF);
                              }
                           }
                        }
                        catch(StringIndexOutOfBoundsException e)
                        {
                           // A port string that cannot be cut apart shows OFF.
                           setSelectedItem(BoolOnOff.OFF);
                        }
                     }
                  }
               }   
            }
            return this;
         }
      }
    
    /**
     * Paints a serial-number cell yellow when the paired MLP (duo, or else aduo) reports a
     * different serial number at the same termination point. It returns without change when there
     * are no assigned MLPs, no row, or no MLP for the row.
     */
    private void setSerialHopsBackground(JTable table, Object value, boolean isSelected, int row, int index, Component comp)
    {
       MLP[] mlps = ((RepeaterTopologyDialogModel)model).getAssignedMlps();
       if (mlps == null)
          return ;
       
       SRULine line = (SRULine)value;
       if (line == null)
          return ;
       
       // The row's own MLP supplies the partner AID.
       MLP mlp = line.getLineMLP();
       if (mlp == null)
          return ;
       
       CAid mlpDuoOrAduo = null;
       
       // The partner AID is the same on every pass; the loop looks for the assigned MLP that has
       // it and compares against that MLP's inventory rows.
       for (int j = 0; j < mlps.length; j++)
       {
          if (mlp.getDuoAid() != null)
             mlpDuoOrAduo = mlp.getDuoAid();
          else if (mlp.getAduo() != null)
             mlpDuoOrAduo = mlp.getAduo();
          
          if (mlpDuoOrAduo != null && mlps[j].getAid().equals(mlpDuoOrAduo))
          {
             // The partner's inventory rows come from the model by AID; null means there is
             // nothing to compare.
             SRULine lines[] = ((RepeaterTopologyDialogModel)model).getLineInvData(mlps[j].getAid());
             if (lines != null)
                for (int i = 0; i < lines.length; i++)
                {
                   // Rows without a termination point, on either side, are skipped.
                   if (lines[i] == null || lines[i].getTerPoint() == null || line.getTerPoint() == null)
                      continue ;
                   
                  // Rows match by termination point value, and both serial numbers must be present
                  // and differ: serial A here and B on the partner's row at the same point gives
                  // yellow, while a null on either side leaves the color alone.
                  if ((lines[i].getTerPoint().getValue().equals(line.getTerPoint().getValue())))
                     if ((line.getSerialNumber() != null && lines[i].getSerialNumber() != null) && !line.getSerialNumber().equals(lines[i].getSerialNumber()))
                         comp.setBackground(Color.yellow);
                }
          }
       }
    }
      
      /**
       * Cell editor wrapping a StateBox: choosing an item reloads all table data, one click starts
       * editing and losing focus ends it.
       */
      private final class PfuStateToCellEditor extends AbstractCellEditor
      implements TableCellEditor, FocusListener
      {
         /**
          * The editor component; the focus listener registered on it ends editing when it loses
          * focus.
          */
         private final StateBox editorField;
         public PfuStateToCellEditor()
         {
            editorField = new StateBox();
            editorField.addFocusListener(this);
            editorField.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent evt)
               {
                  setEntityTableData();
               }
            });
         }

         public Object getCellEditorValue()
         {
            RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
            
            thisModel.setCPWR("1", "0100000");
            
            model.getMetaLightNE().getPair().getNetworkElement();
                     
            return editorField.getSelectedItem();
         
         }

         public Component getTableCellEditorComponent
         (JTable jTable, Object value, boolean selected, int row, int column)
         {
            setCellEditorValue(value);
            return editorField;
         }

         private void setCellEditorValue(Object value)
         {
            editorField.getSelectedItem();
         }

         /**
          * Mouse events start editing on the first click; any other event always does.
          */
         public boolean isCellEditable(EventObject evt)
         {
            if(evt instanceof MouseEvent)
               return ((MouseEvent)evt).getClickCount()>=1;

            return true;
         }

         public void focusGained(FocusEvent focusEvent)
         {
         }

         public void focusLost(FocusEvent focusEvent)
         {
            stopCellEditing();
         }
      }
    
    /**
     * Dip switch 1 and 2 cells: YES shows On, any other value Off, and null is blank.
     */
    private class DipSwitchRenderer extends DefaultTableCellRenderer
   {
      /**
       * Table position, passed on to updateBackground.
       */
      private int index;
      
      public DipSwitchRenderer(int index)
      {
         this.index = index;
      }
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
            updateBackground(component, row, index, value, table.getBackground());   
         return component;
      }
      
      public void setValue(Object value)
      {
         setText(toString(value));
      }

      private String toString(Object value)
      {
         if (value != null)
            if (value.toString().equals(BoolYN.YES.toString()))
            {
               return GlobalResources.getLocalString("OnOffRenderer.On");
            }
            else return GlobalResources.getLocalString("OnOffRenderer.Off");
         else return "";
      }
   }
    
   /**
    * Dip switch 4 cells: YES shows the Loop label, any other value Forward, and null is blank.
    */
   private class DS4Renderer extends DefaultTableCellRenderer
   {
      private int index;
      
      public DS4Renderer(int index)
      {
         this.index = index;
      }
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         
            updateBackground(component, row, index, value, table.getBackground());
   
         return component;
      }
      
      public void setValue(Object value)
      {
         setText(toString(value));
      }

      private String toString(Object value)
      {
         if (value != null)
            if (value.toString().equals(BoolYN.YES.toString()))
            {
               return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
            }
            else return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
         else return "";
      }
   }
    
   /**
    * Port power cells: a value whose text equals PwrPortResult.LOOP's shows Loop, any other
    * Forward, and null is blank.
    */
   private class PwrPortResultRenderer extends DefaultTableCellRenderer
   {
      private int index;
      
      public PwrPortResultRenderer(int index)
      {
         this.index = index;
      }
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            updateBackground(component, row, index, value, table.getBackground());
         
         return component;
      }
      
      public void setValue(Object value)
      {
         setText(toString(value));
      }

      private String toString(Object value)
      {
         if (value != null)
            if (value.toString().equals(PwrPortResult.LOOP.toString()))
            {
               return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
            }
            else return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
         else return "";
      }
   }
   
   /**
    * Dip switch 3 cells: YES shows the CO power side label, any other value the CPE power side
    * label, and null is blank.
    */
   private class DS3Renderer extends DefaultTableCellRenderer
   {
      private int index;

      public DS3Renderer(int index)
      {
         this.index = index;
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            updateBackground(component, row, index, value, table.getBackground());

         return component;
      }

      public void setValue(Object value)
      {
         setText(toString(value));
      }

      private String toString(Object value)
      {
         if (value != null)
            if (value.toString().equals(BoolYN.YES.toString()))
            {
               return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCo");
            }
            else return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCpe");
         else return "";
      }
   }
   
   /**
    * Refreshes the unit's system date and shows it in l_timer. Called on the Swing event thread,
    * it re-posts itself to the network element's TL1 worker and returns, so the date refresh runs
    * on that worker.
    */
   public void updateDate()
   {
      RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel)model;
      if (SwingUtilities.isEventDispatchThread())
      {
         thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
         {
            public void run()
            {
               updateDate();
            }
         });
         return ;
      }

      // The unit's clock is refreshed before the model's date is read.
      thisModel.getMetaLightNE().getSystemDate().refresh();

      Date date = thisModel.getDate();

      // The label is the LastUpdate pattern filled with the date in short time format.
      l_timer.setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LastUpdate"), new Object[]{GlobalResources.formatShortTime(date)}) );
      
   }
}
