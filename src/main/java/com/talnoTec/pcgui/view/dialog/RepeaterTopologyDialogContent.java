/*
 * Builds a dialog panel that lays out one device pane per network element along a line: the CO, up
 * to a fixed number of repeaters, and the CPE, each holding EntityTables of SRULine rows.
 * setModelObject loads the tables, wires the auto-refresh timer and fills the view, filter and
 * unit combos. setEntityTableData pulls a two-dimensional SRULine array from
 * RepeaterTopologyDialogModel inside a ProcessWindow and hands row i to table i. Changing the view
 * or filter calls setColumnsForCO, setColumnsForRep or setColumnsForCPE for each table index.
 * Renderers installed once per table turn each whole SRULine into text, icons and row shading.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.PwrPortResult;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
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
import javax.swing.table.TableCellRenderer;

/**
 * Shows the repeater topology of an HSL: the CO, the repeaters and the CPE, each with a table of
 * performance, inventory or power status values.
 */
public class RepeaterTopologyDialogContent extends DialogContent {

    /** Number of line tables. */
    private static final int TABLES_COUNT = Location.getAllValues().length;

    /**
     * The CO and the CPE each own one table slot, and every repeater owns two: a CO-side table and
     * a CPE-side table. With ten locations, (10 - 2) / 2 + 2 gives 6 panes: the CO, four repeaters
     * and the CPE. The pairing loop in jbInit puts the last table into the last pane only when the
     * location count is even.
     */
    private static final int DEVICES_COUNT = ((Location.getAllValues().length - 2) / 2) + 2;

    // The sizes of the columns.
    /** Port ID */
    private static final int PORT_ID_COLUMN_SIZE = 53;
    /** PFU column size */
    private static final int PFU_COLUMN_SIZE = 87;
    /** PFU Port column size */
    private static final int PFU_PORT_COLUMN_SIZE = 58;
    /** Rate */
    private static final int RATE_COLUMN_SIZE = 42;
    /** Serial Number */
    private static final int SN_COLUMN_SIZE = 79;
    /** Part Number */
    private static final int PN_COLUMN_SIZE = 73;
    /** Model */
    private static final int MODEL_COLUMN_SIZE = 47;
    /** HW version */
    private static final int HW_COLUMN_SIZE = 54;
    /** SW version */
    private static final int SW_COLUMN_SIZE = 53;
    /** Other columns. */
    private static final int COLUMN_SIZE = 35;
    /** Port power */
    private static final int PORT_PWR_COLUMN_SIZE = 80;
    /**
     * Width of the DS1 and DS2 DIP-switch columns in the power status view; DS3 and DS4 use their
     * own wider widths below.
     */
    private static final int DS_COLUMN_SIZE = 40;

    /**
     * Width of the DS3 column, which shows the powering side rather than a plain on or off.
     */
    private static final int DS3_COLUMN_SIZE = 75;
    /**
     * Width of the DS4 column, which shows loop or forward.
     */
    private static final int DS4_COLUMN_SIZE = 75;

    /**
     * Width of the DSS capability column used in the 7.0 inventory layouts for the CO, the CPE and
     * the repeaters.
     */
    private static final int DSS_COLUMN_SIZE = 80;

    /**
     * Width of the ERATES column, which appears in the inventory layouts from 6.1 on.
     */
    private static final int ERATES_COLUMN_SIZE = 100;

    /**
     * Width of the DRB column. The table column itself is keyed by CPEDRB_COLUMN, while DRB_COLUMN
     * only supplies the filter combo label.
     */
    private static final int DRB_COLUMN_SIZE = 130;

    private static final int _3RDPARTY_COLUMN_SIZE = 130;

    /**
     * Repeater pane width in the inventory view before 6.1. The five repInvColumns add up to 79 +
     * 73 + 47 + 54 + 53 = 306 pixels of columns inside this pane.
     */
    private static final int MAX_INVENTOTY_TABLE_WIDTH = 233;

    /**
     * Default CO and CPE pane width. setColumnsForCO and setColumnsForCPE apply it first, and it
     * stays in place for the single-metric filters; the ALL performance layout widens it.
     */
    private static final int MAX_NE_TABLE_WIDTH = 275;


    /**
     * Repeater pane width for the 7.0 inventory layout, which shows repInvColumnsWithErates plus
     * DSS and DRB: 306 + 100 + 80 + 130 = 616 pixels of columns.
     */
    private static final int MAX_INVENTOTY_REP_TABLE_WIDTH = 559;


    /**
     * CO and CPE pane width for the ALL performance filter from 6.1. It is 35 wider than
     * MAX_NE_TABLE_ALL_WIDTH, which is one COLUMN_SIZE for the added PBO column.
     */
    private static final int MAX_NE_TABLE_ALL_WIDTH_VER_6_1 = 415;

    /**
     * CO and CPE pane width for the ALL performance filter before 6.1.
     */
    private static final int MAX_NE_TABLE_ALL_WIDTH = 380;

    /**
     * Height shared by every CO and CPE scroll pane, whatever the view.
     */
    private static final int MAX_NE_TABLE_HEIGHT = 278;

    /**
     * Repeater pane width for a single performance metric: one COLUMN_SIZE of 35.
     */
    private static final int MAX_REP_TABLE_WIDTH = 35;

    /**
     * Repeater pane width for the ALL performance filter before 6.1: four metric columns of 35
     * give 140.
     */
    private static final int MAX_REP_TABLE_ALL_WIDTH = 140;

    /**
     * Repeater pane width for the ALL performance filter from 6.1: five columns of 35, including
     * PBO, give 175.
     */
    private static final int MAX_REP_TABLE_ALL_WIDTH_VER_6_1 = 175;

    /**
     * Height shared by every repeater scroll pane.
     */
    private static final int MAX_REP_TABLE_HEIGHT = 278;

    /**
     * Repeater pane width for the ALL power status layout; the repDsColumns widths add up to 80 +
     * 40 + 40 + 75 + 75 = 310.
     */
    private static final int MAX_REP_DS_TABLE_WIDTH = 310;

    /**
     * Its item listener starts the refresh timer when the box is selected and stops it when the
     * box is cleared. setModelObject selects it only after both the listener and the timer exist.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

    private Calendar c = Calendar.getInstance();
    /**
     * Holds the last update time that updateDate writes.
     */
    private final ValueLabel l_timer = new ValueLabel();

    private final MultiValueCheckBox refreshEvery30CheckBox = new MultiValueCheckBox();

    /** The tables. */
    private final EntityTable table[] = new EntityTable[TABLES_COUNT];

    /** The scroll panes for the tables. */
    private final JScrollPane tablePane1[] = new JScrollPane[TABLES_COUNT];

    /** The panels, one per device. */
    private final JPanel devicePane1[] = new JPanel[DEVICES_COUNT];

    /** The icon. */
    private final JLabel l_graphics[] = new JLabel[DEVICES_COUNT];

    /** The LOC. */
    private final FieldLabel l_loc[] = new FieldLabel[TABLES_COUNT];


    /** The Name. */
    private final FieldLabel l_name[] = new FieldLabel[DEVICES_COUNT];

    /** Device title. */
    private FieldLabel l_Fake[] = new FieldLabel[DEVICES_COUNT];

    /** The line number labels. */
    private FieldLabel l_HopLocation[] = new FieldLabel[TABLES_COUNT];

    /** The TEXT. */
    private final FieldLabel l_col = new FieldLabel();

    /** The column filter. */
    private final DialogComboBox cb_columnFilter = new DialogComboBox();

    /** The desc pane. */
    private final DialogSubGroupPanel panelDescr = new DialogSubGroupPanel();
    /** The long description. */
    private final DialogTextArea ta_Descr = new DialogTextArea();

    /** The ewl list. Meters or Feet **/
    private final DialogComboBox cb_ewl = new DialogComboBox();
    /**
     * The last EWL value converted to meters by the EWL renderer. Each render writes it and reads
     * it back at once, so it carries nothing from one cell to the next.
     */
    private Integer meters;

    /** The LineView. */
    private final DialogComboBox cb_view = new DialogComboBox();

    /** Refresh interval */
    public static final int REFRESH_INTERVAL = 60000; // 1 minute

    /** The refresh timer. */
    private javax.swing.Timer timer;

    /**
     * Read only by getMetaLightNE, which returns null while this is null.
     */
    private VersionNetworkElement networkElement;

    /**
     * The CPE network element, found in getFromModel through the model's CPE key. While it is null
     * the P2MP paths of the CPE PFU renderers leave their cells blank.
     */
    private IMetaLightNE cpeNE = null;

    /** Last number of repeaters shown. */
    private int lastMaxRep = -1;
    /**
     * True when the CO's TL1 version is 6.1 or later. Set in getFromModel, it adds the PBO and
     * ERATES filter entries and columns and picks the wider ALL pane sizes.
     */
    private boolean isSupport_6_1;
    /**
     * Set only inside the 6.1 check, so it is never true without isSupport_6_1. It enables the DSS
     * and DRB inventory columns and filter entries.
     */
    private boolean isSupport_7_0;

    /** Column names. */
    private static final String TABLE_NAME = "RepeaterTopologyTable";
    /**
     * Property names that setEntityTableData gives a RetrieveLogic. They also form the suffix of
     * the matching column keys below.
     */
    private static final String PFU = "PfuStatus";
    private static final String PFU_PORT = "PfuPort";
    private static final String PFU_STATE = "PfuState";
    private static final String PFU_CPE = "PfuCpeStatus";
    private static final String PFU_CPE_PORT = "PfuCpePort";

    /**
     * Every column key is TABLE_NAME plus a property name. The same key, passed through
     * GlobalResources.getLocalString, gives the combo label, and the layout methods match the
     * selected text against those localized keys.
     */
    private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";

    private static final String RATE_COLUMN = TABLE_NAME + ".Rate";
    private static final String PFU_COLUMN = TABLE_NAME + "." + PFU;
    private static final String PFU_PORT_COLUMN = TABLE_NAME + "." + PFU_PORT;
    /** SNRm */
    private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";
    /** Attenuation. */
    private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";
    /** CRC errors. */
    private static final String CRC_COLUMN = TABLE_NAME + ".Crc";
    /** EWL. */
    private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";
    /** PBO. */
    private static final String PBO_COLUMN = TABLE_NAME + ".Pbo";
    /**
     * Actual port power column of the power status view, shown as loop or forward by
     * PwrPortResultRenderer.
     */
    private static final String PORT_PWR_COLUMN = TABLE_NAME + ".APowerAct";
    /** DIP switches */
    private static final String DS1_COLUMN = TABLE_NAME + ".Ds1";
    /**
     * DS1 and DS2 are shown as on or off, DS3 as the powering side and DS4 as loop or forward,
     * each by its own renderer.
     */
    private static final String DS2_COLUMN = TABLE_NAME + ".Ds2";
    private static final String DS3_COLUMN = TABLE_NAME + ".Ds3";
    private static final String DS4_COLUMN = TABLE_NAME + ".Ds4";
    /**
     * Downstream capability column drawn by DSSRenderer; it appears only in the 7.0 inventory
     * layouts.
     */
    private static final String DSS_COLUMN = TABLE_NAME + ".Dss";
    /** Inventory Info */
    private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
    /**
     * Inventory keys, used as single columns in the repeater inventory filter and together in
     * repInvColumns.
     */
    private static final String PN_COLUMN = TABLE_NAME + ".PartNumber";
    private static final String MODEL_COLUMN = TABLE_NAME + ".Model";
    private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";
    private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";

    /**
     * CPE-side PFU columns, which read the PFUs of cpeNE instead of those of the row's own
     * element.
     */
    private static final String PFU_CPE_COLUMN = TABLE_NAME + "." + PFU_CPE;
    private static final String PFU_CPE_PORT_COLUMN = TABLE_NAME + "." + PFU_CPE_PORT;

    /**
     * Rate capability column, localized from the Erates enum or from SRULine.getErates.
     */
    private static final String ERATES_COLUMN = TABLE_NAME + ".Erates";
    /**
     * Used only as the DRB filter label key; the DRB table column is keyed by CPEDRB_COLUMN.
     */
    private static final String DRB_COLUMN = TABLE_NAME + ".Drb";
    /**
     * Column drawn by DRBRenderer. It shows the CPE DRB text when present and otherwise a
     * supported or not supported flag.
     */
    private static final String CPEDRB_COLUMN = TABLE_NAME + ".CPEDrb";
    /** Columns for entity table for Crc, Snrm, Attn, EWL */
    private static final EntityTable.ColumnDescriptor[] coColumnsWithPFU = {
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) };

    /**
     * CO columns for the ALL performance filter from 6.1 when PFUs are supported. The other CO
     * arrays leave PFU, PBO or both out of this set.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsWithPFUAndPBO = {
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE) };

    /**
     * CO columns for the ALL performance filter before 6.1 without PFU support.
     */
    private static final EntityTable.ColumnDescriptor[] coColumns = {
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) };

    /**
     * CO columns for the ALL performance filter from 6.1 without PFU support.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsWithPBO = {
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE) };


    /**
     * CPE arrays put the metrics first and the port ID last, the reverse of the CO arrays.
     */
    private static final EntityTable.ColumnDescriptor[] cpeColumns = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) };

    /**
     * CPE columns for ALL from 6.1 without PFU support.
     */
    private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPBO = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) };

    /**
     * CPE columns for ALL with PFU support before 6.1; the CPE PFU port and status sit between the
     * metrics and the port ID.
     */
    private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPFU = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) };

    /**
     * CPE columns for ALL from 6.1 with PFU support, so both PBO and the CPE PFU columns are
     * present.
     */
    private static final EntityTable.ColumnDescriptor[] cpeColumnsWithPFUAndPBO = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) };

    /**
     * Repeater columns for ALL before 6.1. The repeater arrays hold only metric columns, with no
     * port ID or rate.
     */
    private static final EntityTable.ColumnDescriptor[] repColumns = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) };

    /**
     * Repeater columns for ALL from 6.1, with PBO added.
     */
    private static final EntityTable.ColumnDescriptor[] repColumnsWithPBO = {
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE) };


    /** Columns for Inventory Rep. */
    private static final EntityTable.ColumnDescriptor[] repInvColumns = {
            new EntityTable.ColumnDescriptor(SN_COLUMN, SN_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PN_COLUMN, PN_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(MODEL_COLUMN, MODEL_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, HW_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, SW_COLUMN_SIZE)

    };

    /** Columns for Pwr Status DS3 DS4 */
    private static final EntityTable.ColumnDescriptor[] repDsColumns = {
            new EntityTable.ColumnDescriptor(PORT_PWR_COLUMN, PORT_PWR_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(DS1_COLUMN, DS_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(DS2_COLUMN, DS_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(DS3_COLUMN, DS3_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(DS4_COLUMN, DS4_COLUMN_SIZE) };

    /**
     * Repeater inventory columns from 6.1: the five inventory fields plus ERATES. From 7.0,
     * setColumnsForRep appends DSS and DRB with addColumns.
     */
    private static final EntityTable.ColumnDescriptor[] repInvColumnsWithErates = {
            new EntityTable.ColumnDescriptor(SN_COLUMN, SN_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PN_COLUMN, PN_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(MODEL_COLUMN, MODEL_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, HW_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, SW_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE) };


    /**
     * Maps a PFU status letter from SRULine to an alarm table icon. HashMap.get returns null for
     * any other letter, so the cell then shows no icon.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    /**
     * Localized label of the power status view. It is inserted into cb_view and later compared
     * with the selected view text, so both uses must see the same string.
     */
    private final static String POWER_STATUS_FILTER;
    static {
        // Resolved once, when the class loads.
        POWER_STATUS_FILTER = GlobalResources.getLocalString("RepeaterTopologyDialogContent.DipSwitch");
    }

    /**
     * Creates new form RepeaterTopologyDialogContent
     * 
     * @param newControlDialog The control dialog for this object.
     */

    public RepeaterTopologyDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            // jbInit must run first, because it creates every EntityTable that setColumnsRenderers
            // then walks.
            jbInit();
            setColumnsRenderers();
        } catch (Exception e) {
            // A failure while building the layout is only printed, and the content is left partly
            // built.
            e.printStackTrace();
        }
    }

    /**
     * Installs one renderer per column key on every table, except EWL, which cbEwlActionPerformed
     * sets. Each renderer keeps its table index: index 0 is the CO table, whose rows may lack a
     * termination point yet still show port and rate. The cells receive whole SRULine objects
     * because setEntityTableData's RetrieveLogic returns the entity itself, so the renderers cast
     * the value and read fields from it.
     */
    private void setColumnsRenderers() {

        for (int i = 0; i < table.length; i++) {
            // Set port ID renderer. Display termination point or repeater
            final int index = i;
            // Port ID: NEND rows show the CO port text built from the AID, FEND rows the CPE port
            // text built from the port ID, and any other termination point the raw AID. Rows
            // without a termination point show the AID only in the CO table.
            table[i].setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer() {

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        // This cast works because the PortId RetrieveLogic returns the SRULine
                        // itself.
                        SRULine line = (SRULine) value;
                        if (!(line.getTerPoint() == null)) {
                            if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                if (line.getAid() != null) {
                                    setText(MessageFormat.format(
                                            GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
                                            line.getAid()));
                                } else {
                                    setText("");
                                }
                            } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (line.getPortId() != null) {
                                    setText(MessageFormat.format(
                                            GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                            line.getPortId()));
                                } else {
                                    setText("");
                                }
                            } else {
                                setText(line.getAid().toString());
                            }

                        } else {
                            // In the CO table, a row without a termination point still names its
                            // CO port; in every other table such a row stays blank.
                            if (index == 0) {
                                setText(MessageFormat.format(
                                        GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
                                        line.getAid()));
                            } else {
                                setText("");
                            }
                        }
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    // Before a model is set, the cell keeps the default renderer colours.
                    RepeaterTopologyDialogModel thisModel =
                            (RepeaterTopologyDialogModel) model;
                    Component component;
                    if (thisModel == null) {
                        return super.getTableCellRendererComponent(table, value, isSelected,
                                hasFocus, row, column);
                    }
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    // Even rows take the table background and odd rows the selection colour
                    // resource, so row 3 is tinted and row 4 is not.
                    setDefaultBackground(row, component, table.getBackground());
                    return component;
                }
            });

            // Rate: blank for rows without a termination point outside the CO table, a localized
            // no-rate text when the rate is null, and otherwise the rate's string form.
            table[i].setColumnRenderer(RATE_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        if (value instanceof SRULine) {

                            SRULine line = (SRULine) value;
                            if (line.getTerPoint() == null && index != 0) {
                                setText("");
                            } else {
                                if (line.getRate() == null) {
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NoRate"));
                                } else {
                                    setText(line.getRate().toString());
                                }
                            }
                        } else {
                            setText("");
                        }
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // CO PFU status. With PFU_IN_P2MP it finds the assigned MLP whose AID matches the row
            // and reports the state of the PFU named in that MLP's PFU port. Otherwise it reads
            // PFU 1 of the row's element and shows an icon chosen by the status letter.
            table[i].setColumnRenderer(PFU_COLUMN, new DefaultTableCellRenderer() {

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setIcon(null);
                        setText("");
                        return;
                    }
                    // Fetched before the support check because the P2MP path needs the assigned
                    // MLP list.
                    RepeaterTopologyDialogModel thisModel =
                            (RepeaterTopologyDialogModel) model;
                    // Reset first because the renderer component is reused for every cell; a row
                    // that matches no MLP must not keep the previous cell's text and icon.
                    setIcon(null);
                    setText("");
                    if (RepeaterTopologyDialogContent.this.model
                            .isSupported(SupportItem.PFU_IN_P2MP)) {

                        if (value instanceof SRULine) {

                            SRULine line = (SRULine) value;
                            if (line.getTerPoint() == null && index != 0) {
                                setText("");
                            } else {
                                if (line.getAid() != null) {
                                    // All assigned MLPs are scanned. If several share the row's
                                    // AID, the last one wins, since each match overwrites the text
                                    // and the icon.
                                    MLP mlps[] = thisModel.getAssignedMlps();
                                    /** If the mlp is assigned to PFU show it, if not show no PFU. */
                                    for (int i = 0; i < mlps.length; i++) {
                                        if (mlps[i].getAid().equals(line.getAid())) {
                                            try {
                                                // PFU port has the form PFU-<number>-<port>
                                                String st_pfu = mlps[i].getPFUPort();
                                                // NONE, in any letter case, means the MLP has no
                                                // PFU, and the cell stays blank.
                                                if (st_pfu.equalsIgnoreCase("NONE")) {
                                                    setText("");
                                                    setIcon(null);
                                                } else {
                                                    // The model takes the PFU number out of the
                                                    // PFU-<number>-<port> text.
                                                    int number = thisModel.getPfuNumber(st_pfu);
                                                    PFU pfu =
                                                            ((SRULine) value).getMetaLightNE().getPFU(number);
                                                    // If the element has no PFU with that number, the
                                                    // cell stays blank.
                                                    if (pfu != null) {
                                                        if (pfu.isEnabled()) {
                                                            // The status checks run in order AINS, FLT, HWFLT,
                                                            // and the first match sets the text. Any other
                                                            // status falls through to the OK texts.
                                                            if (CardStatus.AINS.equals(CardStatus
                                                                    .getCardStatus(pfu))) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
                                                            } else if (CardStatus.FLT.equals(CardStatus
                                                                    .getCardStatus(pfu))) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
                                                            } else if (CardStatus.HWFLT.equals(CardStatus
                                                                    .getCardStatus(pfu))) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
                                                            } else if (pfu != null) {
                                                                // A remote-control DIP switch reading of 0 shows the
                                                                // local OK text. A null reading or any other value
                                                                // shows the plain OK text.
                                                                if (pfu
                                                                        .getRemoteControlDipswitch() != null
                                                                        && pfu.getRemoteControlDipswitch()
                                                                                .intValue() == 0) {
                                                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
                                                                } else {
                                                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));
                                                                }
                                                            }
                                                            setIcon(null);
                                                        } else {
                                                            // A disabled PFU shows the not-available icon
                                                            // together with the disabled text.
                                                            setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                        }
                                                    }
                                                }
                                            } catch (StringIndexOutOfBoundsException e) {
                                                // If slicing the PFU port text goes out of range,
                                                // the cell shows that raw text and the icon for the
                                                // row's PFU status letter.
                                                setText(mlps[i].getPFUPort());
                                                setIcon(icons.get(line.getPfuStatus()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without P2MP PFUs only PFU 1 is read, and the row's own status letter
                        // picks the icon; an empty or null letter means the PFU is off. If PFU 1
                        // is missing, the blank cell from the reset above remains.
                        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                        SRULine sruLine = (SRULine) value;
                        if (sruLine.getTerPoint() == null && index != 0) {
                            setText("");
                        } else {
                            if (pfu != null) {
                                if (pfu.isEnabled()) {
                                    if (sruLine.getPfuStatus() != null
                                            && !sruLine.getPfuStatus().equals("")) {
                                        setText("");
                                        setIcon(icons.get(sruLine.getPfuStatus()));
                                    } else {
                                        setIcon(null);
                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                                    }
                                } else {
                                    setIcon(null);
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                }
                            }
                        }
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // CPE-side PFU status. Only FEND rows with a port ID are resolved: the renderer looks
            // for a CPE assigned MLP whose AID text equals the port ID and reads that PFU from
            // cpeNE. Every other row stays blank after the reset at the top.
            table[i].setColumnRenderer(PFU_CPE_COLUMN, new DefaultTableCellRenderer() {

                @Override
                public void setValue(Object value) {
                    setText("");
                    setIcon(null);

                    if (value == null) {
                        return;
                    }
                    RepeaterTopologyDialogModel thisModel =
                            (RepeaterTopologyDialogModel) model;
                    if (RepeaterTopologyDialogContent.this.model
                            .isSupported(SupportItem.PFU_IN_P2MP)) {
                        if (value instanceof SRULine) {
                            SRULine line = (SRULine) value;
                            if (!(line.getTerPoint() == null)
                                    && line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (!(line.getPortId() == null) && cpeNE != null) {
                                    // Asks the model for the MLPs assigned on the CPE element,
                                    // which is why cpeNE must already be resolved in getFromModel.
                                    MLP[] mlps = thisModel.getCpeAssignedMlps(cpeNE);
                                    /** If the mlp is assigned to PFU show it, if not show no PFU. */
                                    for (int i = 0; i < mlps.length; i++) {
                                        if (mlps[i].getAid().toString()
                                                .equals(line.getPortId())) {
                                            try {
                                                // PFU port has the form PFU-<number>-<port>
                                                String st_pfu = mlps[i].getPFUPort();
                                                if (st_pfu.equalsIgnoreCase("NONE")) {
                                                    setText("");
                                                    setIcon(null);
                                                    // Returns after the first matching MLP, unlike the
                                                    // CO PFU column, which keeps scanning and lets the
                                                    // last match win.
                                                    return;
                                                } else {
                                                    int number = thisModel.getPfuNumber(st_pfu);
                                                    ICard pfu = cpeNE.getIPFU(number);
                                                    if (pfu != null) {
                                                        if (pfu.isEnabled()) {
                                                            // Here the status comes from the CPE element's PFU
                                                            // status call, not from CardStatus.getCardStatus as
                                                            // in the CO column.
                                                            if (cpeNE.getPFUStatus(pfu).equals(
                                                                    CardStatus.AINS)) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
                                                            } else if (cpeNE.getPFUStatus(pfu)
                                                                    .equals(CardStatus.FLT)) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
                                                            } else if (cpeNE.getPFUStatus(pfu)
                                                                    .equals(CardStatus.HWFLT)) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
                                                            } else if (pfu
                                                                    .getRemoteControlDipswitch() != null
                                                                    && pfu.getRemoteControlDipswitch()
                                                                            .intValue() == 0) {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
                                                            } else {
                                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));
                                                            }
                                                            setIcon(null);
                                                            return;
                                                        } else {
                                                            setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                            return;
                                                        }
                                                    }
                                                }
                                            } catch (StringIndexOutOfBoundsException e) {
                                                setText(mlps[i].getPFUPort());
                                                setIcon(icons.get(line.getPfuStatus()));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // When P2MP PFUs are unsupported, this reads PFU 1 of the row's own
                        // element, as the CO column does, whatever the termination point.
                        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                        SRULine sruLine = (SRULine) value;

                        if (pfu != null) {
                            if (pfu.isEnabled()) {
                                if (sruLine.getPfuStatus() != null
                                        && !sruLine.getPfuStatus().equals("")) {
                                    setText("");
                                    setIcon(icons.get(sruLine.getPfuStatus()));
                                } else {
                                    setIcon(null);
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                                }
                            } else {
                                setIcon(null);
                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                            }
                        }
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // CPE PFU port: for matching FEND rows it shows a localized PFU number and port label,
            // plus an icon for that port's status taken from the model and cpeNE.
            table[i].setColumnRenderer(PFU_CPE_PORT_COLUMN, new DefaultTableCellRenderer() {

                @Override
                public void setValue(Object value) {
                    setIcon(null);
                    setText("");

                    if (value == null) {
                        return;
                    }

                    RepeaterTopologyDialogModel thisModel =
                            (RepeaterTopologyDialogModel) model;
                    if (RepeaterTopologyDialogContent.this.model
                            .isSupported(SupportItem.PFU_IN_P2MP)) {
                        if (value instanceof SRULine) {
                            SRULine line = (SRULine) value;
                            if (!(line.getTerPoint() == null)
                                    && line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (!(line.getPortId() == null) && cpeNE != null) {
                                    MLP mlps[] = thisModel.getCpeAssignedMlps(cpeNE);
                                    /** If the mlp is assigned to PFU show it, if not show no PFU. */
                                    for (int i = 0; i < mlps.length; i++) {
                                        if (mlps[i].getAid().toString()
                                                .equals(line.getPortId())) {
                                            try {
                                                // PFU port has the form PFU-<number>-<port>
                                                String st_pfu = mlps[i].getPFUPort();
                                                if (st_pfu.equalsIgnoreCase("NONE")) {
                                                    setText("");
                                                    setIcon(null);
                                                } else {
                                                    // Slices PFU-<number>-<port>. For PFU-2-5, indexOf
                                                    // gives 3, characters 4 to 5 give 2, lastIndexOf
                                                    // gives 5, and the rest gives 5. Only one character
                                                    // is taken as the number.
                                                    int shiftNumber = st_pfu.indexOf("-");
                                                    String pfuNumber =
                                                            st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                                    int shiftPort = st_pfu.lastIndexOf("-");
                                                    String pfuPort =
                                                            st_pfu.substring(shiftPort + 1);
                                                    // Both parts must be numeric text. PFU-4, with a
                                                    // single hyphen, gives 4 as both the number and the
                                                    // port.
                                                    int number = new Integer(pfuNumber).intValue();
                                                    int port = new Integer(pfuPort).intValue();
                                                    ICard pfu = cpeNE.getIPFU(number);

                                                    if (pfu != null) {
                                                        if (pfu.isEnabled()) {
                                                            setText(MessageFormat
                                                                    .format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                                            pfuNumber, pfuPort));
                                                            // A non-empty port status on the row makes the model
                                                            // pick the status letter for that PFU port, mapped
                                                            // through icons; a null or empty status shows the
                                                            // not-available icon.
                                                            if (line.getPfuPortStatus(number, port) != null
                                                                    && !line.getPfuPortStatus(
                                                                            number, port)
                                                                            .equals("")) {
                                                                setIcon(icons.get(thisModel
                                                                        .getPfuStatus(
                                                                                cpeNE,
                                                                                pfuNumber,
                                                                                pfuPort)));
                                                            } else {
                                                                setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                                            }

                                                        } else {
                                                            setIcon(null);
                                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                        }
                                                    }

                                                }
                                            } catch (StringIndexOutOfBoundsException e) {
                                                // A text such as PFU-, where slicing runs past the
                                                // end, lands here, and the cell shows the raw text
                                                // with the row's general PFU status icon.
                                                setText(mlps[i].getPFUPort());
                                                setIcon(icons.get(line.getPfuStatus()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The same PFU 1 fallback as the other PFU columns.
                        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                        SRULine sruLine = (SRULine) value;

                        if (pfu != null) {
                            if (pfu.isEnabled()) {
                                if (sruLine.getPfuStatus() != null
                                        && !sruLine.getPfuStatus().equals("")) {
                                    setText("");
                                    setIcon(icons.get(sruLine.getPfuStatus()));
                                } else {
                                    setIcon(null);
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                                }
                            } else {
                                setIcon(null);
                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                            }
                        }
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // PBO, like the SNRM, ATTN and CRC renderers below, keeps the default text of the cell
            // value and only adds the row shading.
            table[i].setColumnRenderer(PBO_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // This ERATES renderer expects an Erates value. ERATES_COLUMN is registered again
            // later in this loop with EratesRenderer.
            table[i].setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer() {

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        setText(GlobalResources.getLocalString((Erates) value));
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });


            table[i].setColumnRenderer(SNRM_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });
            table[i].setColumnRenderer(ATTN_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });
            table[i].setColumnRenderer(CRC_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;
                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // Serial number: updateBackground shades the cell first, then setSerialHopsBackground
            // may turn it yellow when the paired DUO or ADUO line reports a different serial at
            // the same termination point.
            table[i].setColumnRenderer(SN_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);

                    // A null cell skips the hop comparison, which needs an SRULine.
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index,
                                ((SRULine) value).getSerialNumber(), table.getBackground());
                        setSerialHopsBackground(table, value, isSelected, row, index, component);
                    }

                    return component;
                }

                @Override
                public void setValue(Object value) {
                    // Rows without a termination point or without a port ID are blank; otherwise
                    // the cell shows the serial number, or stays blank when that is null.
                    if (value == null) {
                        setText("");
                    } else {
                        if (value instanceof SRULine) {
                            SRULine line = (SRULine) value;
                            if (line.getTerPoint() != null) {
                                if (!line.getTerPoint().equals(TerminationPoint.NEND)
                                || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                    if (line.getPortId() != null) {
                                        if (line.getSerialNumber() == null) {
                                            setText("");
                                        } else {
                                            setText(String.valueOf(line.getSerialNumber()));
                                        }
                                    } else {
                                        setText("");
                                    }
                                }
                            } else {
                                setText("");
                            }

                        } else {
                            // A value that is not an SRULine, such as a plain string, is printed
                            // as it is.
                            setText(value.toString());
                        }
                    }
                }
            });

            // Part number follows the same display rules as the serial number, but has no yellow
            // hop marking.
            table[i].setColumnRenderer(PN_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index,
                                ((SRULine) value).getPartNumber(), table.getBackground());
                    }

                    return component;
                }


                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = (SRULine) value;
                        if (line.getTerPoint() != null) {
                            if (!line.getTerPoint().equals(TerminationPoint.NEND)
                                    || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (line.getPortId() != null) {
                                    String partNumber = line.getPartNumber();
                                    if (partNumber == null) {
                                        setText("");
                                    } else {
                                        setText(partNumber);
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

            // Model column: the same display rules, with the value taken from getModel.
            table[i].setColumnRenderer(MODEL_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index,
                                ((SRULine) value).getModel(), table.getBackground());
                    }

                    return component;
                }


                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = (SRULine) value;
                        if (line.getTerPoint() != null) {
                            if (!line.getTerPoint().equals(TerminationPoint.NEND)
                                    || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (line.getPortId() != null) {
                                    if (line.getModel() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getModel()));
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


            // Hardware version column: the same display rules, using getHwVersion.
            table[i].setColumnRenderer(HW_VERSION_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index,
                                ((SRULine) value).getHwVersion(), table.getBackground());
                    }

                    return component;
                }

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = (SRULine) value;
                        if (line.getTerPoint() != null) {
                            if (!line.getTerPoint().equals(TerminationPoint.NEND)
                                    || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (line.getPortId() != null) {
                                    if (line.getHwVersion() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getHwVersion()));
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


            // Software version column: the same display rules, using getSwVersion.
            table[i].setColumnRenderer(SW_VERSION_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index,
                                ((SRULine) value).getSwVersion(), table.getBackground());
                    }

                    return component;
                }

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = (SRULine) value;
                        if (line.getTerPoint() != null) {
                            if (!line.getTerPoint().equals(TerminationPoint.NEND)
                                    || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if (line.getPortId() != null) {
                                    if (line.getSwVersion() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getSwVersion()));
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

            // Power status columns use the named renderer classes below, each keeping this table's
            // index.
            table[i].setColumnRenderer(PORT_PWR_COLUMN, new PwrPortResultRenderer(index));
            table[i].setColumnRenderer(DS1_COLUMN, new DipSwitchRenderer(index));
            table[i].setColumnRenderer(DS2_COLUMN, new DipSwitchRenderer(index));
            table[i].setColumnRenderer(DS3_COLUMN, new DS3Renderer(index));
            table[i].setColumnRenderer(DS4_COLUMN, new DS4Renderer(index));

            // The DSS, ERATES and DRB renderers paint the cell yellow when the model reports a CPE
            // capability mismatch for their secondary states.
            table[i].setColumnRenderer(DSS_COLUMN, new DSSRenderer(index, this));
            table[i].setColumnRenderer(ERATES_COLUMN, new EratesRenderer(index, this));

            table[i].setColumnRenderer(CPEDRB_COLUMN, new DRBRenderer(index, this));

            // The CO PFU port column gets its own renderer class, registered after the anonymous
            // PFU renderers above.
            table[i].setColumnRenderer(PFU_PORT_COLUMN, new PfuPortRenderer(index, this));

        }

    }

    /**
     * Stripes by row parity: rows 0, 2 and 4 keep the given background, while rows 1, 3 and 5 take
     * the entity table selection colour. jbInit turns row selection off, so these stripes are the
     * only row backgrounds.
     */
    private void setDefaultBackground(int row, Component component, Color color) {
        if (row % 2 == 0) {
            component.setBackground(color);
        } else {
            component.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        }
    }

    /**
     * Applies the stripes only once a model is set. index and value are accepted, but the shading
     * depends only on the row.
     */
    private void updateBackground(Component component, int row, int index, Object value,
            Color tableBackground) {
        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        if (thisModel == null) {
            return;
        }
        setDefaultBackground(row, component, tableBackground);
    }

    /**
     * Fills the component with the given colour; SSTMisRenderer passes yellow. Nothing changes
     * before a model exists.
     */
    private void setYellowBackground(Component component, int row, int index, Object value,
            Color tableBackground) {
        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        if (thisModel == null) {
            return;
        }
        component.setBackground(tableBackground);
    }

    /**
     * Builds the fixed layout: a scroll pane around a FlowLayout row of device panes, a bottom
     * panel with the description, view and filter combos, the legend notes, the auto-refresh box
     * and the update time, then one EntityTable per location placed in its device pane. The
     * listeners attached here call handlers that read the model, so they only have an effect after
     * setModelObject.
     */
    private void jbInit() throws Exception {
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
        DialogNoteLabel l_YellowNote = new DialogNoteLabel();

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FieldLabel l_LegendNote = new FieldLabel();

        setLayout(gridBagLayout1);
        p_main.setOpaque(false);
        // The device row and its scroll pane share a fixed 840 by 380 size.
        p_main.setMinimumSize(new Dimension(840, 380));
        scroll.setPreferredSize(new Dimension(840, 380));
        scroll.setMinimumSize(new Dimension(840, 380));
        scroll.setOpaque(false);
        p_main.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        scroll.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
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

        // Only the first red note is coloured red; the other red notes keep the default
        // foreground.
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
        bottomPane1.setMinimumSize(new Dimension(840, 380));
        // The description panel reuses the same GridBagLayout instance as the content itself.
        panelDescr.setLayout(gridBagLayout1);

        panelDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));
        // A view change rebuilds the filter list and the columns of every table.
        cb_view.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                cbViewActionPerformed();
            }
        });
        // Each filter change applies the column layout to all tables again. Removing and inserting
        // items can fire this too, which is why the layout code checks for a null selection.
        cb_columnFilter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbColActionPerformed();
            }
        });

        cb_ewl.setVisible(true);
        // A unit change installs new EWL renderers first, then applies the column layout again so
        // the EWL column uses them.
        cb_ewl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbEwlActionPerformed();
                cbColActionPerformed();
            }
        });

        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RefreshEvery15sec"));


        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));

        l_YellowNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.yellowNote"));

        scroll.setViewportView(p_main);
        // This makes the JViewport transparent so that we can see the background
        scroll.getViewport().setOpaque(false);



        descScroll.setPreferredSize(new Dimension(532, 45));
        descScroll.setMinimumSize(new Dimension(532, 45));
        descScroll.setOpaque(false);
        descScroll.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        descScroll.setViewportView(ta_Descr);
        descScroll.getViewport().setOpaque(false);

        ta_Descr.setMaximumSize(new Dimension(532, 45));
        ta_Descr.setMinimumSize(new Dimension(532, 45));
        ta_Descr.setPreferredSize(new Dimension(532, 45));
        ta_Descr.setColumns(45);
        ta_Descr.setLineWrap(true);
        ta_Descr.setRows(22);
        ta_Descr.setAutoscrolls(true);

        // Row 0 holds the scrolling device row and row 1 the bottom controls, and both stretch
        // horizontally.
        add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(bottomPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        bottomPane1.add(panelDescr, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        bottomPane1.add(bottomFilterPane1, new GridBagConstraints(0, 1, 6, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0),
                0, 0));

        panelDescr.add(descScroll, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));


        // The view label, view combo, filter label and filter combo share grid cell (4,1) and are
        // spread apart only by left insets of 60, 185, 350 and 530.
        bottomPane1.add(l_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 60, 0, 0), 0, 0));
        bottomPane1.add(cb_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 185, 0, 0), 0, 0));

        bottomPane1.add(l_col, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 350, 0, 0), 0, 0));
        bottomPane1.add(cb_columnFilter, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 530, 0, 0), 0, 0));

        bottomPane1.add(l_LegendNote, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));

        bottomPane1.add(l_NetNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
        bottomPane1.add(l_Net1Note, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

        bottomPane1.add(l_CustNote, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
        bottomPane1.add(l_Cust1Note, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

        bottomPane1.add(l_RateNote, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Rate1Note, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));

        bottomPane1.add(l_SNRNote, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_SNR1Note, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));

        bottomPane1.add(l_AttnNote, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Attn1Note, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));

        bottomPane1.add(l_ErrNote, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Err1Note, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));

        bottomPane1.add(l_EWLNote, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_EWL1Note, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));

        // The EWL unit combo sits in the same cell as the EWL legend, pushed right by a 560 inset.
        bottomPane1.add(cb_ewl, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 560, 0, 0), 0, 0));

        bottomPane1.add(l_PBONote, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(-5, 10, 3, 0), 0, 0));
        bottomPane1.add(l_PBO1Note, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(-5, 2, 3, 0), 0, 0));

        bottomPane1.add(l_Red1Note, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Red2Note, new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_Red3Note, new GridBagConstraints(4, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));

        // The yellow note spans five columns of row 8, next to the red notes.
        bottomPane1.add(l_YellowNote, new GridBagConstraints(0, 8, 5, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 10, 0, 0), 0, 0));
        // The auto-refresh box and the last update time share row 11.
        bottomPane1.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        bottomPane1.add(l_timer, new GridBagConstraints(2, 11, 3, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 10, 0, 0), 0, 0));

        // j counts device panes as the table loop below fills them.
        int j = 0;
        // Creates every device pane, icon label and name label first, so the table loop can add to
        // them by device index.
        for (int i = 0; i < devicePane1.length; i++) {
            // graphics file
            devicePane1[i] = new JPanel();
            devicePane1[i].setOpaque(false);
            devicePane1[i].setLayout(new GridBagLayout());
            l_graphics[i] = new JLabel();
            // Every device icon area has a fixed size of 140 by 85.
            Dimension dimenstion = new Dimension(140, 85);
            l_graphics[i].setMinimumSize(dimenstion);
            l_graphics[i].setMaximumSize(dimenstion);
            l_graphics[i].setPreferredSize(dimenstion);

            l_name[i] = new FieldLabel();

            // Device title label; getFromModel fills it with the NE title for the CO and the CPE.
            l_Fake[i] = new FieldLabel();
            l_Fake[i].setText("");

            p_main.add(devicePane1[i]);
        }

        Insets insetsGraphic = new Insets(10, 0, 0, 0);
        Insets insetsName = new Insets(0, 0, 20, 0);

        // Table i goes to device j. Table 0 goes to the CO pane. Each odd middle table starts a
        // repeater pane in grid column 0, and the even table after it joins the same pane in
        // column 1 and advances j. The last table goes to the CPE pane. With ten locations, tables
        // 3 and 4 share repeater pane 2 and table 9 lands in pane 5.
        for (int i = 0; i < table.length; i++) {
            table[i] = new EntityTable();
            // Row selection is off, so the stripes are the only row backgrounds.
            table[i].setRowSelectionAllowed(false);

            tablePane1[i] = EntityTable.createScrollPaneForEntityTable();
            tablePane1[i].setViewportView(table[i]);
            tablePane1[i].setOpaque(false);

            l_loc[i] = new FieldLabel();
            l_HopLocation[i] = new FieldLabel();

            if (i == 0) {
                // The CO pane stacks the icon, name, title, location text and table in rows 0 to
                // 4.
                l_loc[i].setText(GlobalResources.getLocalString(Location.NEND));
                devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
                devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
                devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0,
                        1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        0), 0, 0));
            } else if (i == TABLES_COUNT - 1) {
                // The CPE pane uses the same stack as the CO pane.
                l_loc[i].setText(GlobalResources.getLocalString(Location.FEND));
                devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
                devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0,
                        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
                devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0,
                        1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0,
                        1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        0), 0, 0));
            } else {

                if (i % 2 == 1) {
                    // CO side of the repeater
                    l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
                    // Repeater panes get their fixed repeater icon here; the CO and CPE icons are
                    // set later from the model by setIconModel.
                    l_graphics[j].setIcon(UIResources.ICON_TOPOLOGY_VIEW_REP_XR239);
                    // The icon and name span both grid columns, so they sit over the CO-side and
                    // CPE-side tables.
                    devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 2, 1, 1.0,
                            1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
                    devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 2, 1, 0.0,
                            1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
                    devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
                    devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.5, 1.0,
                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
                    devicePane1[j].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0,
                            1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                            0), 0, 0));
                } else {
                    // CPE side of the repeater
                    l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCPE"));
                    // The CPE side adds only its hop label, location text and table in column 1,
                    // then moves on to the next pane.
                    devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(1, 2, 1, 1, 0.0,
                            0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
                    devicePane1[j].add(l_loc[i], new GridBagConstraints(1, 3, 1, 1, 0.5, 1.0,
                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
                    devicePane1[j++].add(tablePane1[i], new GridBagConstraints(1, 4, 1, 1, 0.0,
                            1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                            0), 0, 0));
                }
            }
        }
    }

    /**
     * Get values from model and set them into the dialog components.
     */
    @Override
    public void getFromModel() {
        // The filter combos and all three column layout methods read the version flags set here.
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
            isSupport_6_1 = true;
            // 7.0 is checked only inside the 6.1 branch, so isSupport_7_0 implies isSupport_6_1.
            if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
                isSupport_7_0 = true;
            }

        } else {
            isSupport_6_1 = false;
            isSupport_7_0 = false;
        }

        // Set icon and name
        setIconModel(thisModel.getProductSupport().getModel(), l_graphics[0], l_name[0]);

        // Titles come from the NE registry by TID; a TID with no entry leaves the title label
        // unchanged.
        IVersionNetworkElement verElement =
                GlobalResources.getNEByTID(thisModel.getMetaLightNE().getTID());
        if (verElement != null) {
            l_Fake[0].setText(verElement.getTitle());
        }
        verElement = GlobalResources.getNEByTID(thisModel.getCpeTID());
        if (verElement != null) {
            l_Fake[DEVICES_COUNT - 1].setText(verElement.getTitle());
        }
        // The CPE icon and name come from the CPE model; a null model falls back to HSL-type names
        // in setIconModel.
        setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1],
                l_name[DEVICES_COUNT - 1]);

        // Repeater panes 1 to DEVICES_COUNT - 2 are named by their position, so pane 3 reads as
        // repeater 3.
        for (int i = 1; i < DEVICES_COUNT - 1; i++) {
            l_name[i].setText(MessageFormat.format(
                    GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rep"), new Integer(i)));
        }
        for (int i = 1; i < TABLES_COUNT - 1; i++) {
            l_HopLocation[i].setText(MessageFormat.format(
                    GlobalResources.getLocalString("RepeaterTopologyDialogContent.LINE"), new Integer(i)));
        }
        // Set Desc
        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION)) {
            // The text area is filled only with long description support; otherwise it keeps its
            // current text.
            ta_Descr.setText(thisModel.getDesc());
        }

        // The CPE element comes from the NE registry by key; an unknown key keeps any earlier
        // cpeNE.
        String key = thisModel.getCpeKey();
        IVersionNetworkElement ver = GlobalResources.getNE(key);
        if (ver != null) {
            cpeNE = ver.getAttached();
        }

        // Writes the last update time, moving the work to the TL1 worker when called on the event
        // dispatch thread.
        updateDate();

    }


    /**
     * Return the class of the model that this dialog can handle.
     * 
     * @return The model class.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return RepeaterTopologyDialogModel.class;
    }


    /**
     * Sets the long description if it changed and performs the model edit.
     *
     * @return the result of the model edit.
     */
    @Override
    public boolean performEdit() {
        // The comparison ignores letter case, so a description changed only in case is not passed
        // to setHslDescription. The model edit runs either way.
        RepeaterTopologyDialogModel model = (RepeaterTopologyDialogModel) this.model;
        if (!ta_Descr.getText().equalsIgnoreCase(model.getDesc())) {
            model.setHslDescription(ta_Descr.getText());
        }

        return model.performEdit();
    }

    @Override
    public void performRefresh() {
        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        // A timer tick that comes before a model exists is ignored.
        if (thisModel == null) {
            return;
        }

        // Only the CPE icon and name are set again on refresh; the CO's stay as getFromModel left
        // them.
        setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1],
                l_name[DEVICES_COUNT - 1]);

        updateDate();
        // Then reloads every table through the process window.
        setEntityTableData();
    }


    /** Refresh this dialog. */
    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public void setModelObject(DialogModel model) {
        // The superclass stores the model, which everything below reads.
        super.setModelObject(model);

        // Loads the table data once, before auto-refresh is set up.
        setEntityTableData();
        // The listener must be attached before setSelected below, so that selecting the box fires
        // it. createTimer must also run before that event, because the listener calls timer.start.
        addRefresh15Listener();

        createTimer();

        refreshEvery15CheckBox.setSelected(true);


        // These entries are rebuilt by setComboColumnsFilter once the view selection below fires
        // cbViewActionPerformed.
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), 0);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(SNRM_COLUMN), 1);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(ATTN_COLUMN), 2);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(CRC_COLUMN), 3);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(EWL_COLUMN), 4);
        // PBO is offered only from 6.1.
        if (isSupport_6_1) {
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(PBO_COLUMN), 5);
        }
        cb_columnFilter.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
        // Meters is index 0 and feet index 1; the model's EWL index selects between them.
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));

        int ewlIndex = ((RepeaterTopologyDialogModel) model).getEwlIndex();
        // Selecting the unit can fire the EWL listener, which installs the EWL renderers and
        // applies the columns.
        cb_ewl.setSelectedIndex(ewlIndex);

        cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"), 0);
        cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"), 1);
        // From 6.0 with repeaters, add the power status view
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            // The power status view is added only when the line has at least one repeater.
            int maxRep = ((RepeaterTopologyDialogModel) model).getMaxRepeaters();
            if (maxRep > 0) {
                cb_view.insertItemAt(POWER_STATUS_FILTER, 2);
            }
        }
        // Selecting the first view fires cbViewActionPerformed, which builds the first filter list
        // and column layout.
        cb_view.setSelectedIndex(0);


    }

    /**
     * Creates a Swing timer that calls performRefresh every REFRESH_INTERVAL, 60000 ms, without
     * starting it. Swing timers fire on the event dispatch thread, so performRefresh runs there.
     */
    private void createTimer() {
        timer = new javax.swing.Timer(REFRESH_INTERVAL, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performRefresh();
            }
        });
    }

    /**
     * Starts the timer when the box becomes selected and stops it when it is cleared. Each call
     * adds one more listener.
     */
    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }

        });

    }

    /**
     * Only stops the timer; nothing else is released here.
     */
    @Override
    public void dispose() {
        // Stop timer
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Passes the states to the model, which decides whether the CPE reports any of these
     * capability mismatches.
     */
    public boolean isCpeHSLSSTMis(HSLSecondaryState... secondaryState) {
        return ((RepeaterTopologyDialogModel) model).isCpeHSLSSTMis(secondaryState);
    }

    /**
     * Returns the CO element of networkElement's pair model, or null while networkElement is
     * unset.
     */
    public MetaLightNE getMetaLightNE() {
        return networkElement != null ? ((MetaLightNE) networkElement.getPairModel().getCO()) : null;
    }

    /**
     * The description panel and text area are visible only when the long description support level
     * equals 3; the text area also receives the level through setSupport.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        panelDescr.setVisible(ver.getLongDescriptionSupport() == 3);

        ta_Descr.setSupport(ver.getLongDescriptionSupport());
        ta_Descr.setVisible(ver.getLongDescriptionSupport() == 3);

    }

    /**
     * Returns three actions in order: a refresh that calls performRefresh, then the control
     * dialog's cancel and OK actions.
     */
    @SuppressWarnings("serial")
    @Override
    public Action[] getActions() {

        int i = 0;
        Action[] actions = new Action[3];
        actions[i] =
                new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        performRefresh();
                    }
                };

        // Pre-increment fills slots 1 and 2.
        actions[++i] = controlDialog.CANCEL_ACTION;
        actions[++i] = controlDialog.OK_ACTION;

        return actions;
    }

    /**
     * Loads the table rows inside a ProcessWindow on the CO pair's network element, showing the
     * preparing message. It refreshes PFU data according to support, asks the model for one
     * SRULine row per table, shows or hides repeater panes when the repeater count changed, and
     * installs RetrieveLogic that hands each property column the whole line.
     */
    public void setEntityTableData() {
        ProcessWindow processWindow =
                new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    RepeaterTopologyDialogModel thisModel =
                            (RepeaterTopologyDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    // PFU_CARD refreshes PFU 1 alone; PFU_IN_P2MP refreshes the equipment alarms
                    // and all PFUs. With neither, no PFU data is refreshed.
                    if (model.isSupported(SupportItem.PFU_CARD)) {
                        thisModel.getMetaLightNE().getPFU(1).refresh();
                    } else if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
                        thisModel.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT);
                        thisModel.getMetaLightNE().refreshPFUs(true);
                    }

                    // Row i of this array becomes table i, so it may hold at most TABLES_COUNT
                    // rows.
                    SRULine[][] lines = thisModel.getAllTableInfo();

                    // With no data, every table is cleared and pane visibility is left alone.
                    if (lines == null) {
                        for (int i = 0; i < TABLES_COUNT; i++) {
                            table[i].setEntityTableData(null);
                        }
                        return;
                    }

                    int maxRep = thisModel.getMaxRepeaters();
                    // lastMaxRep starts at -1, so the first load always sets visibility, and later
                    // loads touch the panes only when the count changes. Going from 3 repeaters to
                    // 1 hides panes 1 to 3, then shows pane 1 and the CPE pane.
                    if (lastMaxRep != maxRep) {
                        // Hide all repeaters first
                        for (int i = 1; i < DEVICES_COUNT - 1; i++) {
                            devicePane1[i].setVisible(false);
                        }
                        // Show the repeaters in use and the CPE
                        if (maxRep > 0) {
                            for (int i = 1; i <= maxRep; i++) {
                                devicePane1[i].setVisible(true);
                            }
                            // The CPE pane is shown here only when at least one repeater exists;
                            // with none, it keeps its current visibility.
                            devicePane1[DEVICES_COUNT - 1].setVisible(true);
                        }
                        lastMaxRep = maxRep;
                    }

                    for (int i = 0; i < lines.length; i++) {
                        // Each load wraps the row in new table data, so every RetrieveLogic below
                        // is attached again each time.
                        table[i].setEntityTableData(new EntityTableData(lines[i]));
                        // Every RetrieveLogic here returns the entity itself, so the renderer for
                        // that property gets the whole SRULine and can combine termination point,
                        // port ID and status fields.
                        table[i].getEntityTableData().setRetrieveLogic(PFU,
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_CPE,
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_CPE_PORT,
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_PORT,
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_STATE,
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        // PortId, Ewl and the inventory properties use bare property names,
                        // matching the part of each column key after TABLE_NAME.
                        table[i].getEntityTableData().setRetrieveLogic("PortId",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic("Ewl",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });

                        table[i].getEntityTableData().setRetrieveLogic("SerialNumber",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic("PartNumber",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic("Model",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });

                        table[i].getEntityTableData().setRetrieveLogic("HwVersion",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });
                        table[i].getEntityTableData().setRetrieveLogic("SwVersion",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });

                        // Drb and Dss also hand the whole line to DRBRenderer and DSSRenderer.
                        table[i].getEntityTableData().setRetrieveLogic("Drb", new RetrieveLogic() {
                            @Override
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Dss", new RetrieveLogic() {
                            @Override
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }
                                return ent;
                            }
                        });

                        // ERATES gets the whole line too, which is why EratesRenderer reads
                        // getErates from an SRULine.
                        table[i].getEntityTableData().setRetrieveLogic("Erates",
                                new RetrieveLogic() {
                                    @Override
                                    public Object getEntityProperty(IAgentEntity ent) {
                                        if (ent == null) {
                                            return null;
                                        }
                                        return ent;
                                    }
                                });

                        // So does Rate, which is why the rate renderer checks for an SRULine.
                        table[i].getEntityTableData().setRetrieveLogic("Rate", new RetrieveLogic() {
                            @Override
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }
                                return ent;
                            }
                        });
                        // Redraws the table with the new data and retrieve logic.
                        table[i].refresh();
                    }
                } catch (TimeoutException ex) {
                    // On a timeout, the process window is stopped and the error dialog is posted
                    // to the event dispatch thread.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }


    /**
     * Sets the CO table's columns and pane size for the current view and filter. Inventory shows
     * port and rate, with PFU when PFUs are supported or the 7.0 layout. Performance shows port,
     * rate, optional PFU and one metric, or all metrics in a wider pane. Any other view, which is
     * power status, shows port and rate plus PFU status and port when supported.
     */
    private void setColumnsForCO(EntityTable table, JScrollPane tablePanel) {
        // The default size comes first; only the ALL performance and 7.0 inventory cases change
        // it.
        tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));

        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        String viewSelected = (String) cb_view.getSelectedItem();

        if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))) {
            // Without any PFU support, the inventory view drops the PFU column.
            if ((!model.isSupported(SupportItem.PFU_CARD) && !model
                    .isSupported(SupportItem.PFU_IN_P2MP))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE) });

            } else if (isSupport_7_0) {
                // From 7.0 shows Dss and DRB
                setInventoryColumns(table, tablePanel);
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE) });

            }

        } else if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))) {
            String colSelected = (String) cb_columnFilter.getSelectedItem();


            // Each single-metric filter gives port, rate, optional PFU and that metric; Attn with
            // PFU support, for example, gives four columns.
            if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))) {
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE) });



                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE) });

                }

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))) {

                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE) });


                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE) });
                }


            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))) {


                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE) });

                }


            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))) {

                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) });

                }

            } else if (isSupport_6_1 && colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))) {

                // The PBO filter is matched only from 6.1; before that, a PBO selection falls
                // through to the ALL layout below.
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE) });

                }

            } else {
                // Reached for ALL, for a null selection and for any unmatched text, such as PBO
                // before 6.1.
                if (isSupport_6_1) {
                    tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));

                } else {
                    tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                }

                // Four preset arrays cover the combinations of PFU support and 6.1.
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    if (isSupport_6_1) {
                        table.setColumns(coColumnsWithPBO);
                    } else {
                        table.setColumns(coColumns);
                    }
                } else {
                    if (isSupport_6_1) {
                        table.setColumns(coColumnsWithPFUAndPBO);
                    } else {
                        table.setColumns(coColumnsWithPFU);
                    }
                }
            }
        } else if ((!model.isSupported(SupportItem.PFU_CARD) && !model
                .isSupported(SupportItem.PFU_IN_P2MP))) {
            // The power status view at the CO shows port and rate, adding PFU status and port when
            // PFUs are supported.
            table.setColumns(new EntityTable.ColumnDescriptor[] {
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE) });

        } else {
            table.setColumns(new EntityTable.ColumnDescriptor[] {
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE) });

        }
    }


    /**
     * Sets the inventory columns used from 7.0 on.
     *
     * @param table the table
     * @param tablePanel the scroll pane of the table
     */
    private void setInventoryColumns(EntityTable table, JScrollPane tablePanel) {

        // The filter text is compared with the localized ERATES, DSS and DRB keys; a null
        // selection keeps the full set set below.
        String colSelected = (String) cb_columnFilter.getSelectedItem();

        // The 533 width is fixed and the same for every filter choice, wider than the default CO
        // pane.
        tablePanel.setMinimumSize(new Dimension(533, MAX_NE_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new Dimension(533, MAX_NE_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new Dimension(533, MAX_NE_TABLE_HEIGHT));

        // The full set is applied first, so a null or unmatched selection keeps it; the branches
        // below replace it.
        table.setColumns(new EntityTable.ColumnDescriptor[] {
                new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE),
                new EntityTable.ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE),
                new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, DRB_COLUMN_SIZE) });

        if (colSelected != null) {
            if (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Erates"))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE) });

            } else if (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Dss"))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE) });

            } else if (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Drb"))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, DRB_COLUMN_SIZE) });

            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, DRB_COLUMN_SIZE) });

            }
        }
    }

    /**
     * Sets the columns of the CPE table.
     *
     * @param table the table
     * @param tablePanel the scroll pane of the table
     */
    private void setColumnsForCPE(EntityTable table, JScrollPane tablePanel) {
        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        // The default CPE size comes first; the ALL performance case widens it and the 7.0
        // inventory case sets 533.
        tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        String viewSelected = (String) cb_view.getSelectedItem();

        // CPE inventory without PFU support shows only the port, plus ERATES from 6.1. With PFU
        // support it uses the 7.0 layout, or shows CPE PFU status before the port.
        if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))) {
            if ((!model.isSupported(SupportItem.PFU_CARD) && !model
                    .isSupported(SupportItem.PFU_IN_P2MP))) {
                if (isSupport_6_1) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });
                }
            } else if (isSupport_7_0) {
                setInventoryColumns(table, tablePanel);
            } else if (isSupport_6_1) {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(ERATES_COLUMN, ERATES_COLUMN_SIZE) });
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });
            }
        } else if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))) {

            // The same metric filters as the CO, mirrored: the metric first, CPE PFU status second
            // and the port ID last.
            String colSelected = (String) cb_columnFilter.getSelectedItem();


            if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))) {

                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {

                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });

                }

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))) {
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });

                }


            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))) {
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    // From CRC on, the port ID uses the one-argument descriptor without
                    // PORT_ID_COLUMN_SIZE.
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });
                }


            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))) {
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });

                }
            } else if (isSupport_6_1
                    && colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))) {
                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });

                } else {
                    table.setColumns(new EntityTable.ColumnDescriptor[] {
                            new EntityTable.ColumnDescriptor(PBO_COLUMN, COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });

                }
            } else {
                // ALL, a null selection or unmatched text widens the pane and uses the preset CPE
                // arrays.
                if (isSupport_6_1) {
                    tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_NE_TABLE_HEIGHT));
                } else {
                    tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH,
                            MAX_NE_TABLE_HEIGHT));
                }

                if (!model.isSupported(SupportItem.PFU_CARD)
                        && !model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    if (isSupport_6_1) {
                        table.setColumns(cpeColumnsWithPBO);
                    } else {
                        table.setColumns(cpeColumns);
                    }
                } else {
                    if (isSupport_6_1) {
                        table.setColumns(cpeColumnsWithPFUAndPBO);
                    } else {
                        table.setColumns(cpeColumnsWithPFU);
                    }
                }
            }
        } else if ((!model.isSupported(SupportItem.PFU_CARD) && !model
                .isSupported(SupportItem.PFU_IN_P2MP))) {
            // The power status view at the CPE shows only the port, or the CPE PFU port, CPE PFU
            // status and port when PFUs are supported.
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                    PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });

        } else {
            table.setColumns(new EntityTable.ColumnDescriptor[] {
                    new EntityTable.ColumnDescriptor(PFU_CPE_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_CPE_COLUMN, PFU_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });
        }
    }

    /**
     * Repeater layouts give each view a narrow pane, one column for a single filter and the full
     * preset for ALL. Inventory filters are serial, part, model, hardware, software, ERATES from
     * 6.1, DSS and DRB; performance filters are the four metrics and PBO from 6.1; power status
     * filters are DS1 to DS4 and port power.
     */
    private void setColumnsForRep(EntityTable table, JScrollPane tablePanel) {
        // Starts at 35 wide, room for one metric column.
        tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));

        String viewSelected = (String) cb_view.getSelectedItem();

        if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))) {
            // Single inventory columns get a 99-wide pane.
            tablePanel.setMinimumSize(new Dimension(99, MAX_REP_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new Dimension(99, MAX_REP_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new Dimension(99, MAX_REP_TABLE_HEIGHT));

            String colSelected = (String) cb_columnFilter.getSelectedItem();

            // A null filter returns with the 99-wide pane and the previous columns still in place.
            if (colSelected == null) {
                return;
            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.SerialNumber")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        SN_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.PartNumber")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        PN_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Model")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        MODEL_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.HwVersion")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        HW_VERSION_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.SwVersion")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        SW_VERSION_COLUMN) });

            } else if (colSelected != null && (isSupport_6_1)
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Erates")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        ERATES_COLUMN) });
            } else if (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Dss"))) {
                // DSS and DRB are matched without a version check, but those filter entries are
                // added only under 7.0 support.
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        DSS_COLUMN, DSS_COLUMN_SIZE) });
            } else if (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Drb"))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        CPEDRB_COLUMN, DRB_COLUMN_SIZE) });



            } else if (isSupport_7_0) {
                // ALL from 7.0 uses a 559-wide pane, with DSS and DRB appended after the inventory
                // and ERATES preset.
                tablePanel.setMinimumSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH,
                        MAX_REP_TABLE_HEIGHT));
                tablePanel.setMaximumSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH,
                        MAX_REP_TABLE_HEIGHT));
                tablePanel.setPreferredSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH,
                        MAX_REP_TABLE_HEIGHT));

                table.setColumns(repInvColumnsWithErates);
                table.addColumns(new EntityTable.ColumnDescriptor[] {

                        new EntityTable.ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE),

                        new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, DRB_COLUMN_SIZE) });

            } else if (isSupport_6_1) {
                // ALL under 6.1 uses a 333-wide pane with the inventory columns plus ERATES.
                tablePanel.setMinimumSize(new Dimension(333, MAX_REP_TABLE_HEIGHT));
                tablePanel.setMaximumSize(new Dimension(333, MAX_REP_TABLE_HEIGHT));
                tablePanel.setPreferredSize(new Dimension(333, MAX_REP_TABLE_HEIGHT));

                table.setColumns(repInvColumnsWithErates);
            } else {
                // Before 6.1, ALL uses the five inventory columns in a MAX_INVENTOTY_TABLE_WIDTH
                // pane.
                tablePanel.setMinimumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
                tablePanel.setMaximumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
                tablePanel.setPreferredSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
                table.setColumns(repInvColumns);
            }
        } else if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance")))) {

            String colSelected = (String) cb_columnFilter.getSelectedItem();


            if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Snrm")))) {

                // Each single metric uses the one-argument descriptor inside the 35-wide pane.
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        SNRM_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Attn")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        ATTN_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Crc")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        CRC_COLUMN) });


            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ewl")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        EWL_COLUMN) });

            } else if (isSupport_6_1 && colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Pbo")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        PBO_COLUMN) });
            } else {
                // ALL performance on a repeater is four or five 35-wide metric columns, depending
                // on 6.1.
                if (isSupport_6_1) {
                    tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_REP_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_REP_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1,
                            MAX_REP_TABLE_HEIGHT));


                    table.setColumns(repColumnsWithPBO);
                } else {
                    tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH,
                            MAX_REP_TABLE_HEIGHT));
                    tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH,
                            MAX_REP_TABLE_HEIGHT));
                    tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH,
                            MAX_REP_TABLE_HEIGHT));
                    table.setColumns(repColumns);
                }
            }
        } else {
            // Power status view: a single DIP-switch or power column gets a 79-wide pane, and ALL
            // gets all five in a 310-wide pane.
            tablePanel.setMinimumSize(new Dimension(79, MAX_REP_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new Dimension(79, MAX_REP_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new Dimension(79, MAX_REP_TABLE_HEIGHT));
            String colSelected = (String) cb_columnFilter.getSelectedItem();

            if (colSelected != null && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds1")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        DS1_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds2")))) {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        DS2_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds3")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        DS3_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.Ds4")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        DS4_COLUMN) });

            } else if (colSelected != null
                    && (colSelected.equals(GlobalResources.getLocalString("RepeaterTopologyTable.APowerAct")))) {

                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                        PORT_PWR_COLUMN) });

            } else {
                tablePanel.setMinimumSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
                tablePanel.setMaximumSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
                tablePanel.setPreferredSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));

                table.setColumns(repDsColumns);

            }
        }
    }


    /**
     * Applies the selected column filter to all tables.
     */
    private void cbColActionPerformed() {
        // Table 0 is the CO, the last table is the CPE, and every table in between is one half of
        // a repeater.
        for (int i = 0; i < table.length; i++) {
            if (i == 0) {
                setColumnsForCO(table[i], tablePane1[i]);
            } else if (i == TABLES_COUNT - 1) {
                setColumnsForCPE(table[i], tablePane1[i]);
            } else {
                setColumnsForRep(table[i], tablePane1[i]);
            }
        }

        // Hiding and showing each visible pane makes Swing lay it out again with the new column
        // sizes; hidden panes stay hidden.
        for (int i = 0; i < DEVICES_COUNT; i++) {
            if (devicePane1[i].isVisible()) {
                // Hide and show again to repaint
                devicePane1[i].setVisible(false);
                devicePane1[i].setVisible(true);
            }
        }
    }

    /**
     * Set the device icon and name according to its model.
     * 
     * @param iconModel the device model
     * @param label the icon label
     * @param name the name label
     */
    void setIconModel(NEModel iconModel, JLabel label, FieldLabel name) {
        // A null model names the device by HSL type, as ML40, One Access or unknown. The icon then
        // follows the model family, and the BPL and SFP flags change the ML1300-family file name.
        boolean isBPL23 = false;
        boolean isSupportGigaEth = true;
        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        // Name
        if (iconModel == null) {
            if (thisModel.isHslML40()) {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ML42"));
            } else if (thisModel.isHSLOneAccess()) {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.OneAccess"));
            } else {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Unknown"));
            }
        } else {
            name.setText(GlobalResources.getLocalString(iconModel));
        }
        // Icon according to NE
        if (!model.isSupported(SupportItem.SFP_CARD)) {
            // Without SFP support, file-based icon names lose the G suffix.
            isSupportGigaEth = false;
        }

        try {
            if (!thisModel
                    .isSupported(SupportItem.MLxx_CARD)
                    && (!thisModel.getMetaLightNE().getBPL().getCTypeInventory()
                            .equals(CardType.CHS1000_19)
                            || !thisModel.getMetaLightNE().getBPL().getCTypeInventory()
                                    .equals(CardType.CHS1000_19MT)
                            || !thisModel.getMetaLightNE().getBPL().getCTypeInventory()
                                    .equals(CardType.CHS2000_19) || !thisModel.getMetaLightNE()
                            .getBPL().getCTypeInventory().equals(CardType.CHS2000B_19)))
                isBPL23 = true;
        } catch (Exception e) {
            // Without a BPL this throws, so treat it as not BPL23
            isBPL23 = false;
        }

        if ((iconModel == NEModel.ML3000) || (iconModel == NEModel.ML1300)
                || (iconModel == NEModel.ML1300_OLD) || (iconModel == NEModel.ML2300)) {
            // With isBPL23 and GigaEth support the name is Metalight1300-23G.gif; with neither it
            // is Metalight1300-19.gif.
            int bpl = isBPL23 ? 23 : 19;
            String giga = isSupportGigaEth ? "G" : "";
            String iconName = "Metalight1300-" + bpl + giga + ".gif";
            // SDU4xx products use the fixed 400 icon instead of the file icon.
            if (model.getMetaLightNE().getIProductSupport().isSDU4xx()) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_400);
            } else {
                label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
            }

        } else if (iconModel == null) {
            // A missing model shows the 42 icon for ML40 or One Access HSLs and the inaccessible
            // 60 icon otherwise.
            if (thisModel.isHslML40() || thisModel.isHSLOneAccess()) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_42_BIG);
            } else {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
            }

        } else if (NEModel.isModel50(iconModel)) {
            // The family checks run in order and the first match picks the icon; 650 and 750 share
            // one icon.
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
        } else if (NEModel.isModel58R(iconModel)) {
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
        } else if (NEModel.isModel650(iconModel) || NEModel.isModel750(iconModel)) {
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
        } else if (NEModel.isModel62xi(iconModel)) {
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG);
        } else if (NEModel.isModelICPE(iconModel)) {
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_ICPE_BIG);
        } else if (NEModel.isModel60(iconModel)) {
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
        } else if (NEModel.isModel740(iconModel)) {
            // 740 reuses the 60 icon.
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
        } else if ((iconModel == NEModel.ML130) || (iconModel == NEModel.ML230)) {
            String giga = isSupportGigaEth ? "G" : "";
            // ML130 and ML230 use Metalight130.gif, or Metalight130G.gif with SFP support.
            String iconName = "Metalight130" + giga + ".gif";
            label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));

        } else {
            // Any other model falls back to the 100E icon.
            label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
        }
    }

    public void changeEnabled(Boolean isEnabled) {

    }

    /**
     * Reports that this content has no enabled check box.
     */
    public boolean isSupportEnabledCheckBox() {
        return false;
    }


    /**
     * Sets the EWL renderers for the selected unit (meters or feet).
     */
    void cbEwlActionPerformed() {
        // Installs a new EWL renderer on every table each time the unit changes; the renderer
        // reads cb_ewl while painting.
        for (int i = 0; i < table.length; i++) {
            final int index = i;
            table[i].setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component;

                    component = super.getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
                    // Shading depends only on the row, whatever value is passed.
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        if (value instanceof SRULine) {
                            updateBackground(component, row, index, ((SRULine) value).getEwl(),
                                    table.getBackground());
                        } else {
                            updateBackground(component, row, index, value, table.getBackground());
                        }
                    }

                    return component;
                }

                @Override
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        if (value instanceof SRULine) {
                            SRULine line = (SRULine) value;
                            if (!(line.getTerPoint() == null)) {
                                // NEND rows show the EWL. Feet prints the stored value; meters
                                // divides it by 3.281 and drops the fraction, so 1000 becomes 304.
                                if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                    if (line.getEwl() == null) {
                                        setText("");
                                    } else {
                                        if (cb_ewl.getSelectedItem().equals(
                                                GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                                            setText(String.valueOf(line.getEwl()));
                                        } else {
                                            meters = new Integer((int) (((SRULine) value).getEwl()
                                                    .intValue() / 3.281));
                                            setText(String.valueOf(meters));
                                        }
                                    }
                                } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                                    // FEND rows read as not applicable.
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                                } else {
                                    if (line.getPortId() != null) {
                                        // Repeater rows take the third character of the port ID: C
                                        // shows the EWL like the CO end, N shows not applicable,
                                        // and anything else stays blank.
                                        String side = line.getPortId().substring(2, 3);
                                        if (side.equals("C")) {
                                            if (line.getEwl() == null) {
                                                setText("");
                                            } else {
                                                if (cb_ewl
                                                        .getSelectedItem()
                                                        .equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                                                    setText(String.valueOf(line.getEwl()));
                                                } else {
                                                    meters =
                                                            new Integer(
                                                                    (int) (((SRULine) value).getEwl()
                                                                            .intValue() / 3.281));
                                                    setText(String.valueOf(meters));
                                                }
                                            }
                                        } else if (side.equals("N")) {
                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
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
                }
            });
        }
    }


    /**
     * Updates the layout and the column filter for the selected view.
     */
    private void cbViewActionPerformed() {

        // Rebuilds the filter list for the new view. With repeaters it also shows or hides the
        // CPE-side halves of the repeater panes and the device titles, then applies every table's
        // columns again.
        String viewSelected = (String) cb_view.getSelectedItem();

        RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;
        // The repeater count from the model decides whether the pane halves need changing.
        int maxRep = thisModel.getMaxRepeaters();

        // The filter entries are rebuilt first; the inventory and power status branch below
        // replaces them again.
        setComboColumnsFilter();

        // With no repeaters, only a reset of the filter to ALL is needed; the power status view is
        // not offered in that case.
        if (maxRep == 0) {
            // no Repeaters
            if (viewSelected
                    .equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {

                cb_columnFilter.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));

            } else if (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))) {
                cb_columnFilter.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
            }
        } else {
            if (viewSelected != null
                    && (viewSelected
                    .equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")) || viewSelected
                    .equals(POWER_STATUS_FILTER))) {
                // Inventory and power status reduce each repeater to one table: repeater i's
                // CPE-side table 2i, its location text and both hop labels are hidden, and its
                // CO-side location text is cleared. With ten locations repeater 2 hides table 4,
                // while the CPE pane at i 5 gives 10, which is not below TABLES_COUNT, so it is
                // skipped.
                for (int i = 0; i < DEVICES_COUNT; i++) {
                    if (devicePane1[i].isVisible()) {
                        devicePane1[i].setVisible(false);
                        devicePane1[i].setVisible(true);
                        l_Fake[i].setVisible(false);

                        // Hide the CPE side table and titles of each repeater
                        if (i != 0) {
                            int j = i * 2;
                            if (j < TABLES_COUNT && j % 2 != 1) {
                                l_loc[j].setVisible(false);
                                l_loc[j - 1].setText("");

                                l_HopLocation[j - 1].setVisible(false);
                                l_HopLocation[j].setVisible(false);
                                tablePane1[j].setVisible(false);
                            }
                        }
                    }
                }
                // Power status filters are ALL, DS1 to DS4 and port power. Inventory filters are
                // ALL, the five inventory fields, ERATES from 6.1, and DSS and DRB from 7.0.
                cb_columnFilter.removeAllItems();
                int index = 0;
                if (viewSelected.equals(POWER_STATUS_FILTER)) {
                    cb_columnFilter.removeAllItems();
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.ALL"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.Ds1"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.Ds2"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.Ds3"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.Ds4"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.APowerAct"),
                            index++);
                } else {

                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString("RepeaterTopologyTable.ALL"),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString(SN_COLUMN),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString(PN_COLUMN),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString(MODEL_COLUMN),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString(HW_VERSION_COLUMN),
                            index++);
                    cb_columnFilter.insertItemAt(
                            GlobalResources.getLocalString(SW_VERSION_COLUMN),
                            index++);
                    if (isSupport_6_1) {
                        cb_columnFilter.insertItemAt(
                                GlobalResources.getLocalString(ERATES_COLUMN),
                                index++);
                    }
                    if (isSupport_7_0) {
                        cb_columnFilter.insertItemAt(
                                GlobalResources.getLocalString(DSS_COLUMN),
                                index++);
                        cb_columnFilter.insertItemAt(
                                GlobalResources.getLocalString(DRB_COLUMN),
                                index++);

                    }
                }
                cb_columnFilter
                        .setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));

            } else {
                // Performance brings back, for each visible repeater, the title, the hop labels,
                // the CPE-side table and the CO-side location text.
                for (int i = 0; i < DEVICES_COUNT; i++) {
                    if (devicePane1[i].isVisible()) {
                        devicePane1[i].setVisible(false);
                        devicePane1[i].setVisible(true);
                        // Show device title
                        l_Fake[i].setVisible(true);
                        if (i != 0) {
                            int j = i * 2;
                            if (j < TABLES_COUNT && j % 2 != 1) {
                                l_loc[j].setVisible(true);
                                l_HopLocation[j].setVisible(true);
                                l_HopLocation[j - 1].setVisible(true);
                                // Also shows the hop label of the next table.
                                l_HopLocation[j + 1].setVisible(true);
                                l_loc[j - 1]
                                        .setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
                                tablePane1[j].setVisible(true);
                            }
                        }
                    }
                }
                // Rebuilds the filter list again for the performance view.
                setComboColumnsFilter();
            }
        }

        // The column layouts follow whatever filter is now selected.
        for (int i = 0; i < table.length; i++) {
            if (i == 0) {
                setColumnsForCO(table[i], tablePane1[i]);
            } else if (i == TABLES_COUNT - 1) {
                setColumnsForCPE(table[i], tablePane1[i]);
            } else {
                setColumnsForRep(table[i], tablePane1[i]);
            }
        }
    }

    /**
     * Inventory from 7.0 offers ALL, ERATES, DSS and DRB. Before 7.0, inventory only disables the
     * combo and keeps its entries. Every other view gets the performance list with PBO, and each
     * rebuild selects ALL.
     */
    private void setComboColumnsFilter() {
        String viewSelected = (String) cb_view.getSelectedItem();

        if (viewSelected != null
                && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")))) {
            if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
                cb_columnFilter.setEnabled(true);
                cb_columnFilter.removeAllItems();
                int index = 0;
                cb_columnFilter.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), index++);
                cb_columnFilter.insertItemAt(GlobalResources.getLocalString(ERATES_COLUMN), index++);
                cb_columnFilter.insertItemAt(GlobalResources.getLocalString(DSS_COLUMN), index++);
                cb_columnFilter.insertItemAt(GlobalResources.getLocalString(DRB_COLUMN), index++);
                cb_columnFilter
                        .setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));
            } else {
                // The entries stay in place, so the layout code still reads whatever is selected.
                cb_columnFilter.setEnabled(false);

            }
        } else {
            cb_columnFilter.setEnabled(true);
            cb_columnFilter.removeAllItems();
            int index = 0;

            cb_columnFilter.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"), index++);
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(SNRM_COLUMN), index++);
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(ATTN_COLUMN), index++);
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(CRC_COLUMN), index++);
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(EWL_COLUMN), index++);

            // PBO is listed here for every version; the layout methods match it only from 6.1, so
            // before that it gives the ALL layout.
            cb_columnFilter.insertItemAt(GlobalResources.getLocalString(PBO_COLUMN), index++);
            cb_columnFilter.setSelectedItem(GlobalResources.getLocalString("RepeaterTopologyTable.ALL"));

        }
    }

    @Override
    public void addNotify() {
        // Runs once the content has a parent chain. The JDialog found here is made resizable,
        // which needs a JDialog ancestor.
        super.addNotify();
        JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        d.setResizable(true);
    }


    /**
     * Combo box used as a cell renderer that shows a CO row's PFU port DIP switch as on or off. It
     * works out the state only while no item is selected, so the first answer stays for later
     * cells.
     */
    private class StateBox extends DialogComboBox implements TableCellRenderer {

        private StateBox() {
            super(BoolOnOff.class);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // Null cells show OFF.
            if (value == null) {
                setSelectedItem(BoolOnOff.OFF);
                return this;
            }
            if (getSelectedItem() == null) {
                RepeaterTopologyDialogModel thisModel =
                        (RepeaterTopologyDialogModel) model;
                SRULine line = (SRULine) value;
                if (line.getAid() != null) {
                    MLP mlps[] = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            try {
                                // PFU port has the form PFU-<number>-<port>
                                String st_pfu = mlps[i].getPFUPort();
                                if (st_pfu.equalsIgnoreCase("NONE")) {
                                    setSelectedItem(BoolOnOff.OFF);
                                } else {
                                    int shiftNumber = st_pfu.indexOf("-");
                                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                    int shiftPort = st_pfu.lastIndexOf("-");
                                    String pfuPort = st_pfu.substring(shiftPort + 1);
                                    int number = new Integer(pfuNumber).intValue();

                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                    if (pfu != null) {
                                        if (pfu.isEnabled()) {

                                            // Only when the remote-control switch reads 1 is the
                                            // port's DIP switch string read: 1 means ON and
                                            // anything else OFF. Other readings leave the
                                            // selection unset.
                                            if (thisModel.getRemoteControlDipswitch(pfuNumber) != null
                                                    && thisModel.getRemoteControlDipswitch(pfuNumber)
                                                            .intValue() == 1) {
                                                // remote control
                                                String status =
                                                        thisModel.getDipswitches(pfuNumber, pfuPort);
                                                if (status.equals("1")) {
                                                    setSelectedItem(BoolOnOff.ON);
                                                } else {
                                                    setSelectedItem(BoolOnOff.OFF);
                                                }
                                            }
                                        } else {
                                            setSelectedItem(BoolOnOff.OFF);
                                        }
                                    }
                                }
                            } catch (StringIndexOutOfBoundsException e) {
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
     * Compares this row's serial number with the lines of the MLP paired with it through its DUO
     * or ADUO AID. A line at the same termination point with a different non-null serial turns the
     * cell yellow; identical serials keep the stripe colour.
     */
    private void setSerialHopsBackground(JTable table, Object value, boolean isSelected, int row,
            int index, Component comp) {
        MLP mlps[] = ((RepeaterTopologyDialogModel) model).getAssignedMlps();
        if (mlps == null) {
            return;
        }
        SRULine lineValue = (SRULine) value;
        if (lineValue == null) {
            return;
        }
        MLP mlp = lineValue.getLineMLP();
        if (mlp == null) {
            return;
        }
        // The DUO AID takes precedence over the ADUO, and the choice is the same on every pass of
        // the loop.
        CAid mlpDuoOrAduo = null;
        // Scans every assigned MLP for the one whose AID is the paired AID.
        for (int j = 0; j < mlps.length; j++) {
            if (mlp.getDuoAid() != null) {
                mlpDuoOrAduo = mlp.getDuoAid();
            } else if (mlp.getAduo() != null) {
                mlpDuoOrAduo = mlp.getAduo();
            }
            if (mlpDuoOrAduo != null) {
                if (mlps[j].getAid().equals(mlpDuoOrAduo)) {
                    SRULine lines[] =
                            ((RepeaterTopologyDialogModel) model).getSRULines(mlps[j]
                                    .getAid());
                    if (lines != null) {
                        for (int i = 0; i < lines.length; i++) {
                            SRULine lineTemp = lines[i];
                            if (lines[i] != null) {
                                if (lineTemp.getTerPoint() != null && lineValue.getTerPoint() != null) {
                                    // Termination points are compared by their TL1 value.
                                    if (lineTemp.getTerPoint().getTl1value()
                                            .equals(lineValue.getTerPoint().getTl1value())) {
                                        // Mark different serial numbers on the same hop
                                        if (lineValue.getSerialNumber() != null && lineTemp.getSerialNumber() != null) {
                                            if (!lineValue.getSerialNumber().equals(
                                                    lineTemp.getSerialNumber())) {
                                                comp.setBackground(Color.yellow);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * DS1 and DS2: YES shows on, any other non-null value off, and null blank.
     */
    private class DipSwitchRenderer extends DefaultTableCellRenderer {
        private int index;

        public DipSwitchRenderer(int index) {
            this.index = index;
        }

        @Override
        public Component
                getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
            Component component;

            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }


        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if (value.toString().equals(BoolYN.YES.toString())) {
                    return GlobalResources.getLocalString("OnOffRenderer.On");
                } else {
                    return GlobalResources.getLocalString("OnOffRenderer.Off");
                }
            } else {
                return "";
            }
        }


    }


    /**
     * Shows supported only when the line's DSS is YES. The yellow background comes from
     * SSTMisRenderer on a DSS capability mismatch.
     */
    private class DSSRenderer extends SSTMisRenderer {
        int indexDss;

        public DSSRenderer(int index, RepeaterTopologyDialogContent content1) {
            super(index, content1, HSLSecondaryState.DSSCAPMIS);
            indexDss = index;
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else {
                SRULine line = (SRULine) value;
                // Rows without a termination point outside the CO table stay blank.
                if (line.getTerPoint() == null && indexDss != 0) {
                    setText("");
                } else {
                    if (!BoolYN.YES.equals(line.getDss())) {
                        setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                    } else {
                        setText(GlobalResources.getLocalString("GeneralState.Supported"));
                    }
                }
            }
        }

    }

    /**
     * Rows with a termination point show the CPE DRB value when present. Otherwise DRB levels H,
     * L, M or available show supported, NA shows not supported, and any other level shows its
     * text.
     */
    private class DRBRenderer extends SSTMisRenderer {
        int indexDrb;

        public DRBRenderer(int index, RepeaterTopologyDialogContent content1) {
            super(index, content1, HSLSecondaryState.DRBCAPMIS, HSLSecondaryState.DRBFRNDCAPMIS);
            indexDrb = index;
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else {
                if (value instanceof SRULine) {
                    SRULine line = (SRULine) value;
                    final DRBLevel drb = ((SRULine) value).getDrb();
                    final Object cpedrb = ((SRULine) value).getCPEDrb();
                    if (line.getTerPoint() == null) {
                        setText("");
                    } else {
                        if (cpedrb != null) {
                            setText(cpedrb.toString());

                        } else {
                            if (line.getTerPoint() == null) {
                                if (line.getTerPoint() != null || indexDrb != 0) {
                                    setText("");
                                }
                            } else {
                                if (drb != null && (drb instanceof DRBLevel)) {
                                    if (drb.getTl1value().equals(DRBLevel.H.getTl1value())
                                            || drb.getTl1value().equals(DRBLevel.L.getTl1value())
                                            || drb.getTl1value().equals(DRBLevel.M.getTl1value())
                                            || drb.equals(DRBLevel.DRB_AVAILABLE)) {
                                        setText(GlobalResources.getLocalString("GeneralState.Supported"));
                                    } else {
                                        if (DRBLevel.NA.equals(drb)) {
                                            setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                                        } else {
                                            setText(drb.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }


                } else if (value instanceof CPEDRBLevel) {
                    // A bare CPEDRBLevel value prints its text.
                    final CPEDRBLevel cpedrb = (CPEDRBLevel) value;
                    if (cpedrb != null) {
                        setText(cpedrb.toString());
                    } else {
                        setText("");
                    }
                } else {
                    // Any other value prints its string form.
                    setText(value.toString());
                }
            }
        }

    }


    /**
     * Accepts either a whole SRULine, whose getErates value is localized, or an Erates value. Rows
     * without a termination point outside the CO table stay blank.
     */
    private class EratesRenderer extends SSTMisRenderer {
        int indexErates;

        public EratesRenderer(int index, RepeaterTopologyDialogContent content1) {
            super(index, content1, HSLSecondaryState.ERATECAPMIS);
            indexErates = index;
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else {
                if (value instanceof SRULine) {
                    SRULine line = (SRULine) value;
                    if (line.getTerPoint() == null && indexErates != 0) {
                        setText("");
                    } else {
                        if (value instanceof Erates) {
                            setText(GlobalResources.getLocalString((Erates) value));
                        } else if (value instanceof SRULine) {
                            setText(GlobalResources.getLocalString(((SRULine) value).getErates()));
                        }
                    }
                } else {
                    // A value that is not an SRULine is cast to Erates.
                    setText(GlobalResources.getLocalString((Erates) value));
                }
            }
        }
    }


    /**
     * CO PFU port column. With P2MP it shows the PFU number and port of the matching assigned MLP,
     * with a status icon from the model; otherwise it shows the PFU 1 status-letter icon.
     */
    private class PfuPortRenderer extends DefaultTableCellRenderer {
        int index;

        public PfuPortRenderer(int index, RepeaterTopologyDialogContent content1) {
            this.index = index;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component component;

            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setIcon(null);
                setText("");
                return;
            }
            RepeaterTopologyDialogModel thisModel =
                    (RepeaterTopologyDialogModel) model;
            setIcon(null);
            setText("");
            if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
                if (value instanceof SRULine) {

                    SRULine line = (SRULine) value;

                    if (line.getAid() != null) {
                        MLP mlps[] = thisModel.getAssignedMlps();
                        /** If the mlp is assigned to PFU show it, if not show no PFU. */
                        for (int i = 0; i < mlps.length; i++) {
                            if (mlps[i].getAid().equals(line.getAid())) {
                                try {
                                    // PFU port has the form PFU-<number>-<port>
                                    String st_pfu = mlps[i].getPFUPort();
                                    if (st_pfu.equalsIgnoreCase("NONE")) {
                                        setText("");
                                        setIcon(null);
                                    } else {
                                        int shiftNumber = st_pfu.indexOf("-");
                                        String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                        int shiftPort = st_pfu.lastIndexOf("-");
                                        String pfuPort = st_pfu.substring(shiftPort + 1);

                                        int number = new Integer(pfuNumber).intValue();
                                        int port = new Integer(pfuPort).intValue();
                                        PFU pfu =
                                                ((SRULine) value).getMetaLightNE()
                                                        .getPFU(number);
                                        if (pfu != null) {
                                            if (pfu.isEnabled()) {
                                                setText(MessageFormat
                                                        .format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                                pfuNumber, pfuPort));
                                                // The line's port status decides between the model's
                                                // status-letter icon and the not-available icon.
                                                if (line.getPfuPortStatus(number, port) != null
                                                        && !line.getPfuPortStatus(number, port)
                                                                .equals("")) {
                                                    setIcon(icons.get(thisModel.getPfuStatus(
                                                            pfuNumber, pfuPort)));
                                                } else {
                                                    setIcon(UIResources.ICON_ALARM_NA_TABLE);
                                                }

                                            } else {
                                                setIcon(null);
                                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                            }
                                        }
                                    }

                                } catch (StringIndexOutOfBoundsException e) {
                                    setText(mlps[i].getPFUPort());
                                    setIcon(icons.get(line.getPfuStatus()));
                                }
                            }
                        }
                    }


                }
            } else {
                // The same PFU 1 fallback as the other PFU columns.
                PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                SRULine sruLine = (SRULine) value;
                if (pfu != null) {
                    if (pfu.isEnabled()) {
                        if (sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals("")) {
                            setText("");
                            setIcon(icons.get(sruLine.getPfuStatus()));
                        } else {
                            setIcon(null);
                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                        }
                    } else {
                        setIcon(null);
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                    }
                }
            }

        }
    }


    /**
     * DS4: YES shows loop, any other value forward, and null blank.
     */
    private class DS4Renderer extends DefaultTableCellRenderer {
        private int index;

        public DS4Renderer(int index) {
            this.index = index;
        }

        @Override
        public Component
                getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
            Component component;

            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }


        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if (value.toString().equals(BoolYN.YES.toString())) {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
                } else {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
                }
            } else {
                return "";
            }
        }



    }

    /**
     * A value whose string form equals LOOP shows loop, any other value forward, and null blank.
     */
    private class PwrPortResultRenderer extends DefaultTableCellRenderer {
        private int index;

        public PwrPortResultRenderer(int index) {
            this.index = index;
        }

        @Override
        public Component
                getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
            Component component;

            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }


        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if (value.toString().equals(PwrPortResult.LOOP.toString())) {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
                } else {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
                }
            } else {
                return "";
            }
        }



    }

    /**
     * DS3: YES shows the CO as the powering side, other values the CPE, and null blank.
     */
    private class DS3Renderer extends DefaultTableCellRenderer {
        private int index;

        public DS3Renderer(int index) {
            this.index = index;
        }

        @Override
        public Component
                getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
            Component component;

            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }


        @Override
        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if (value.toString().equals(BoolYN.YES.toString())) {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCo");
                } else {
                    return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCpe");
                }
            } else {
                return "";
            }
        }



    }

    /**
     * Base class for the capability columns. It asks the model whether the CPE reports any of the
     * given secondary states and, if so, paints the cell yellow instead of the stripe colour.
     * Subclasses supply the states and their own text.
     */
    private class SSTMisRenderer extends DefaultTableCellRenderer {

        /**
         * The states checked each time a cell is painted.
         */
        HSLSecondaryState secondaryState[];

        public SSTMisRenderer(int index, RepeaterTopologyDialogContent model,
                HSLSecondaryState... secondaryState) {
            this.secondaryState = secondaryState;
        }

        @Override
        public Component
                getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {

            Component component;
            component =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                            column);

            // The check runs per cell, so every paint asks the model again.
            if (!isCpeHSLSSTMis(secondaryState)) {
                updateBackground(component, row, column, value, table.getBackground());
            } else {
                // put yellow for a capability mismatch
                setYellowBackground(component, row, column, value, Color.yellow);
            }
            return component;
        }
    }

    /**
     * Refreshes the element's system date and writes the last update time into its label.
     */
    public void updateDate() {
        final RepeaterTopologyDialogModel thisModel =
                (RepeaterTopologyDialogModel) model;

        if (SwingUtilities.isEventDispatchThread()) {
            // Run on the TL1 worker instead of the event dispatch thread
            thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Runs again on the worker, where the event dispatch thread test fails
                            // and the refresh below goes ahead.
                            updateDate();
                        }
                    });
            return;
        }

        // Refreshes the system date from the element before the model's date is read.
        thisModel.getMetaLightNE().getSystemDate().refresh();
        Date date = thisModel.getDate();
        // The label shows the short time of the model's date.
        l_timer.setText(MessageFormat.format(
                GlobalResources.getLocalString("RepeaterTopologyDialogContent.LastUpdate"),
                GlobalResources.formatShortTime(date)));

    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return true;
    }

    /**
     * {@inheritDoc} <br>
     */
    @Override
    public String[] getTl1OperationConmmands() {
        // Returns a one-element array holding getTl1Command's result, which is null.
        return new String[] {getTl1Command()};
    }

    /**
     * Returns the set command.
     *
     * @return null, this dialog has no set command
     */
    public static String getTl1Command() {
        return null;
    }

}
