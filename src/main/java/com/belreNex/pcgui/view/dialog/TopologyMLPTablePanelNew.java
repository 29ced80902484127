/*
 * A Swing panel that shows one label table for a selected MLP card. The table has 32 labelled
 * rows, numbered 0 to 31, and a single value column. It covers the card's state and near-end line
 * measurements, the PFU port that feeds it, and that PFU unit. The constructor builds the layout
 * through jbInit, which calls setMLPTablel to create the row labels and highlight the section
 * headings. setValues then fills the rows from the dialog model and the NE, or calls clearValues
 * when the MLP cannot be found. Every write goes through the shared panelMLPParameters, using a
 * row constant and the LOCATE column.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;

public class  TopologyMLPTablePanelNew extends JPanel {

    /**
     * Content of the scroll pane; setMLPTablel places panelMLPParameters in its grid cell (1,0).
     */
    private final JPanel         panelMLP = new JPanel(new FlowLayout());
    /**
     * Field initializers run in declaration order, so this view exists before panelMLPParameters
     * below is built with it.
     */
    private       ConfigView     parentView = new ConfigView();
    public        LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);

    /**
     * Text written to any row whose value is missing.
     */
    private final static String EMPTY = "N/A";
    /**
     * Value column index used for every write; the table is created with exactly one value column,
     * so 0 is the only valid index.
     */
    private static final int LOCATE = 0;

    /** Column Indexes */
    private final static int COLUMN_MLP_PORT_INFO = 0;
    /**
     * Each constant is the position of its label in columnsSetupTable in setMLPTablel. Inserting
     * or removing a label there shifts every later row, so all later constants must change with
     * it. The literal row numbers in setValues and clearValues (12, 16, 18 to 20, 21, 23) must
     * change too.
     */
    private final static int COLUMN_MLP_AID = 1;
    private final static int COLUMN_OPER_STATE = 2;
    private final static int COLUMN_MLP_STATUS = 3;
    private final static int COLUMN_MLP_DUO = 4;
    private final static int COLUMN_MLP_ADUO = 5;
    private final static int COLUMN_MLP_SNR = 6;
    private final static int COLUMN_MLP_EWL = 7;
    private final static int COLUMN_MLP_ATTN = 8;
    private final static int COLUMN_MLP_ERR = 9;
    private final static int COLUMN_PFU_PORT_INFO = 10;
    private final static int COLUMN_PFU_PORT = 11;
    private final static int COLUMN_PFU_PORT_STATUS = 12;
    private final static int COLUMN_PFU_PORT_FLT_FLTIME = 13;
    private final static int COLUMN_PFU_PORT_PWR_STATUS = 14;
    private final static int COLUMN_PFU_PORT_PWR_REQUEST = 15;
    private final static int COLUMN_PFU_PORT_PWR_DS = 16;
    private final static int COLUMN_PFU_RC_DS = 17;
    private final static int COLUMN_PFU_PORT_CURR = 18;
    private final static int COLUMN_CURRENT_DURING_TEST = 19;
    private final static int COLUMN_PFU_PORT_VO_VOP_VON_UNB = 20;
    private final static int COLUMN_PFU_UNIT_INFO = 21;
    private final static int COLUMN_PFU = 22;
    private final static int COLUMN_PFU_STATUS_LED = 23;
    private final static int COLUMN_PFU_DESCRIPTION = 24;
    private final static int COLUMN_PFU_UP_TIME = 25;
    private final static int COLUMN_PFU_CARD_TYPE = 26;
    private final static int COLUMN_PFU_HW_VER = 27;
    private final static int COLUMN_PFU_SW_VER = 28;
    private final static int COLUMN_PFU_POWER_A = 29;
    private final static int COLUMN_PFU_POWER_B = 30;
    private final static int COLUMN_PFU_TEMPERATURE = 31;

    /**
     * Maps the one-letter status codes returned by PFU.getStatusLED and PFU.getStatus to table
     * icons. A code other than these four makes get return null, and the cell then receives a null
     * icon rather than the not-available icon.
     */
    private static final HashMap
            <String, Icon> icons = new HashMap<String, Icon>();

    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    /**
     * Maps the two PFU card types to voltage label strings; any other card type has no entry.
     */
    private final static HashMap<CardType, String> type = new HashMap<CardType,String>();
    static{
        type.put(CardType.PFU_8, "120V");
        type.put(CardType.PFU_8E,"60V");
    }
     /** The labels of the lines on the panel */
    private static final HashMap<TerminationPoint, String> evenLines = new HashMap<TerminationPoint, String>();
    static {
       // Maps the eight even line termination points, LINE_2 to LINE_16, to localized hop labels.
       // The strings are looked up once, when the class loads.
       evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop1"));
       evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop2"));
       evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop3"));
       evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop4"));
       evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop5"));
       evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop6"));
       evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop7"));
       evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop8"));
    }

     /**
     * Default constructor
     */
    public TopologyMLPTablePanelNew() {
        // An exception from jbInit is printed and then swallowed, so the panel can end up only
        // partly built without the caller knowing.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Initialize the GUI components */
    private void jbInit() throws Exception {

        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();


        /* LAYOUT */
        this.setLayout(new GridBagLayout());

        /* panelMLP */
        panelMLP.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(10);
        panelMLP.setOpaque(true);
        panelMLP.setLayout(new GridBagLayout());

        // Must run after panelMLP gets its GridBagLayout above, because setMLPTablel adds the
        // table with GridBagConstraints.
        setMLPTablel();

        // Keeps the scroll pane at least 130 by 130 pixels when the enclosing GridBagLayout
        // shrinks the panel.
        scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);
        scrollBottomPanel.getViewport().add(panelMLP);


        // Grid row 1 with weights 1.0 and BOTH fill, so the scroll pane takes all space given to
        // this panel.
        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));



    }

    /**
     * Builds the label table: 32 localized labels, one value column, and grey backgrounds on the
     * section heading rows. The order of the array is what gives each COLUMN_* constant its
     * meaning.
     */
    public void setMLPTablel(){
        String [] columnsSetupTable ={GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"),//0
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAID"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnOperState"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPStatus"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPDuo"),//4
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAduo"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPSnr"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPEql"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAttn"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPErr"),//9
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"),//10
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_STATUS"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLT_FLTTIME"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_STATUS"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_REQUEST"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_DS"),//16
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_RC_DS"),//17
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_CURR"),//18
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_CURRENT_DURING_TEST"),//19
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_VOP_VON_UNB"),//20
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_STATUS_LED"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_DESCRIPTION"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_UP_TIME"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_CARD_TYPE"),
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_HW_VER"),//27
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_SW_VER"),//28
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_A"),//29
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_B"),//30
                                         GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_TEMPERATURE")};//31
        // The first argument sets one label row per entry in columnsSetupTable (32), and the
        // second sets a single value column.
        panelMLPParameters.initLabelsInTables(columnsSetupTable.length,1,true,true,null);
        panelMLPParameters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));
        panelMLPParameters.setColumnsFields(columnsSetupTable);
        // Finds the heading rows by text: the stored label text is a space followed by the
        // localized heading, compared without regard to case. The three MLP and PFU heading keys
        // match rows 0, 10 and 21, and their label and value cells turn light grey. The two XR239
        // keys match only if their localized text equals a label in this array.
        for(int i=0;i<panelMLPParameters.getLabelsColumns().length;i++){
            if(panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+ GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"))||
                    panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+ GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"))||
                    panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+ GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"))||
                        panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+ GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))||
                    panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO")))
            {
                panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
                panelMLPParameters.setValueLabelBackground(i,0,Color.lightGray);
            }
        }
        // Value and label cells share the entity table frame color with a 1-pixel border.
        panelMLPParameters.setValueLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
        panelMLPParameters.setColumnLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
        this.panelMLP.add(panelMLPParameters,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * sets most of the values on the MLPTable , from the last data that was sent from NE..
     * @param ne - MetaLight NE
     * @param model - parent-Model
     * @param mlpAid - mlp CARD
     * @param refreshPFU - Boolean - refresh PFU Data - should the panel refresh the PFU data - true/false.
     */
    public void setValues(MetaLightNE ne, TopologyTestDialogModel model, Object mlpAid, boolean refreshPFU){
        // number and port stay 0 unless the MLP's PFU port string is parsed below; 0 then means
        // "no PFU" or "no port".
        MLP mlp;
        String operState;
        int number = 0;
        int port = 0;
        String staus;
        SRULine line = null;
        PFU pfu = null;
        SRULine[] lines = null;
        // get the selected mlp according to the mlpAid
        mlp = model.getMlp((CAid) mlpAid);

        if (mlp != null) {
            operState = EMPTY;
            // Default status text; the rate and sync branches below may replace it.
            String mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));
            // Get the SRU Lines is the MLP is ok.
            if(mlp.getAid()!= null && model != null){
                // Line data cached in the dialog model is tried first.
                lines = model.getLineData(mlp.getAid());
            }
            // no lines, we need to get the data from NE
            if(lines==null){
                // With no cached lines, asks the NE to refresh line data for this one aid and then
                // reads it back from the NE's SRU line set; lines can still be null afterwards.
                ne.getSruLineSet().refreshLineData(new CAid[]{(CAid)mlpAid}, true, false);
                lines = ne.getSruLineSet().getSRULine(mlp.getAid());
            }
            //*******************Start MetaLight panel Data**************************************
            panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PORT_INFO, LOCATE,"");
            // Aid here
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, LOCATE,mlp.getAid()!= null?mlp.getAid():EMPTY);
            //  Operational state
            if ( mlp.isTested() )  {
                // First match wins, in this order: test, loopback, tone, test access, TDR,
                // maintenance, enabled, else disabled. For example, an MLP that is both tested and
                // in loopback shows Suspended_Test. The strings are resource keys, localized when
                // written at the OPER_STATE row.
                operState = "TopologyTestDialogContent.Suspended_Test";
            } else if ( mlp.isLoopbackOperated() )  {
                operState = "TopologyTestDialogContent.Suspended_Lpbk";
            } else if ( mlp.isToneOperated() )  {
                operState = "TopologyTestDialogContent.Suspended_Tone";
            } else if ( mlp.isInTestAccess() )  {
                operState = "TopologyTestDialogContent.Suspended_TestAccess";
            }  else if ( mlp.isTDROperated() )  {
                operState = "TopologyTestDialogContent.Suspended_TDR";
            } else if ( mlp.isMaintenance() )  {
                 operState = "PrimaryState.Suspended";
            } else if (mlp.isEnabled())  {
                 operState = "MLPView.PrimaryStateEnabled";
            } else  {
                operState = "MLPView.PrimaryStateDisabled";
            }
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, LOCATE,GlobalResources.getLocalString(operState));
            MLPStatus mlpOperStatus = MLPStatus.getOperationalStatus(mlp);

            // With a current rate, the localized status pattern gets the rate as its argument.
            // That text is then placed in MLUStatusFormat together with 1 if the MLP is protected,
            // else 0. Without a rate, SYNC and TRYSYNC show a fixed "without rate" text; any other
            // status keeps the plain text from above.
            if (mlp.getCurrentRate()!= null){
                String status = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)), mlp.getCurrentRate());
                mlpStatus = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status,MLPStatus.isProtected(mlp)? 1: 0) ;
            } else if ( MLPStatus.SYNC.equals( mlpOperStatus) || MLPStatus.TRYSYNC.equals(mlpOperStatus)) {
                mlpStatus = GlobalResources.getLocalString("com.belreNex.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE");
            }
            panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, LOCATE,mlpStatus);
                // Missing DUO or ADUO shows N/A.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, LOCATE,mlp.getDuo()!= null?mlp.getDuo():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, LOCATE,mlp.getAduo()!= null?mlp.getAduo():EMPTY);
            // Heading row 10 is cleared, like row 0.
            this.panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, LOCATE, "");
                // Shows the raw PFU port string, including a value such as "NONE".
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, LOCATE,mlp.getPFUPort()!= null?mlp.getPFUPort():EMPTY);
            // With no lines or no near-end line, the SNR, EWL, attenuation and error rows show
            // "N/A".
            for(int i=COLUMN_MLP_SNR;i<=COLUMN_MLP_ERR;i++){
                panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE,EMPTY);
            }
            if ((lines == null) || (lines.length == 0)){
            } else {
                // Only null-free entries located at the near end are taken; if several match, the
                // last one in the array wins.
                for (int count =0; count<lines.length; count++){
                    if ((lines[count] != null ) && (lines[count].getLocation().equals(TerminationPoint.NEND))) {
                        line = lines[count];
                    }
                }
                if (line !=null){
                    // Each measurement falls back to N/A on its own, so a partly filled line shows
                    // only its known values.
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, LOCATE,line.getSnrm() != null?line.getSnrm():EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, LOCATE,line.getEwl() != null?line.getEwl():EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, LOCATE,line.getAttn() != null?line.getAttn():EMPTY);
                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, LOCATE,line.getCrc() != null?line.getCrc():EMPTY);
                }
            }
              //*****************End MetaLight panel Data****************************************
              //
              //*****************Start PFU panel Data*******************************************
            String st_pfu = mlp.getPFUPort();
            // The port string is split on '-'. Part 1 is the PFU number and part 2 the port, so
            // "P-2-5" gives number 2 and port 5. "NONE" in any case skips parsing. Fewer than
            // three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException; neither is caught here.
            if(st_pfu != null && !st_pfu.equalsIgnoreCase("NONE")){
                String [] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                String pfuPort = splitPFU[2];
                number = new Integer(pfuNumber).intValue();
                port = new Integer(pfuPort);
            }
            if (number !=0)
             {
                // Scans PFUs 1 to pfuCount and keeps the one whose index equals the parsed number,
                // but only if it is non-null and enabled. A disabled PFU, or a number above the
                // count, leaves pfu null, and the no-PFU branch then resets rows 12 to 31.
                int pfuCount = ne.getPFUCount();
                PFU pfu1;
                for (int i = 1; i <= pfuCount; i++)
                {
                       pfu1 = ne.getPFU(i);
                       if (pfu1 != null && pfu1.isEnabled() && i == number){
                           pfu=pfu1;
                       }
                }
            }
            if(pfu != null){
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, LOCATE,pfu.getAID()!= null?pfu.getAID():EMPTY);
                // The dipswitch value's text is converted through ParseUtil.valueOfTl1Enum into a
                // BoolOnOff for display.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, LOCATE,pfu.getRemoteControlDipswitch()!= null ? ParseUtil.valueOfTl1Enum(BoolOnOff.class,pfu.getRemoteControlDipswitch().toString()):EMPTY);
                // The LED code is turned into an icon through the icons map; a null code gets the
                // not-available icon.
                panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE,pfu.getStatusLED()!= null ? icons.get(pfu.getStatusLED()):UIResources.ICON_ALARM_NA_TABLE);
                CardType pfuCardType = pfu.getCTypeInventory();
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, LOCATE,pfuCardType!= null?pfuCardType:EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, LOCATE,pfu.getUpTime()!= null?pfu.getUpTime():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, LOCATE,pfu.getPowerA()!= null?pfu.getPowerA():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, LOCATE,pfu.getPowerB()!= null?pfu.getPowerB():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, LOCATE,pfu.getTemperature()!= null?pfu.getTemperature():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, LOCATE,pfu.getDescription()!= null?pfu.getDescription():EMPTY);
                // An empty version string counts as missing, the same as null, and shows N/A.
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, LOCATE,pfu.getHWVersion()!= null && !pfu.getHWVersion().equals("")?pfu.getHWVersion():EMPTY);
                panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, LOCATE,pfu.getSWVersion()!= null && !pfu.getSWVersion().equals("")?pfu.getSWVersion():EMPTY);
               // Port-level rows are filled only for a parsed non-zero port. Otherwise rows 12 to
               // 16 are reset: row 12 gets the not-available icon and rows 13 to 16 get N/A. Row
               // 13 can still be rewritten below if a matching PFU line is found.
               if (port !=0){
                   staus = pfu.getStatus(port);
                   panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE,staus!= null? icons.get(staus):UIResources.ICON_ALARM_NA_TABLE);
                   String pfuOperational = pfu.getOperational(port);
                   panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, LOCATE,pfuOperational!=null? ParseUtil.valueOfTl1Enum(BoolOnOff.class, pfuOperational.toString()):EMPTY);
                   String command = pfu.getCommands(port);
                   panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, LOCATE,command!=null? ParseUtil.valueOfTl1Enum(BoolOnOff.class, command.toString()):EMPTY);
                   String fipswitch = pfu.getDipswitches(port);
                   panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, LOCATE,fipswitch!= null? ParseUtil.valueOfTl1Enum(BoolOnOff.class, fipswitch.toString()):EMPTY);
               }
                else{
                   // Literal bounds 12 and 16 stand for COLUMN_PFU_PORT_STATUS through
                   // COLUMN_PFU_PORT_PWR_DS.
                   for(int i=12;i<=16;i++){
                       if(i==12){
                           panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE,UIResources.ICON_ALARM_NA_TABLE);
                       }
                       else{
                           panelMLPParameters.setValueText(i, LOCATE,EMPTY);
                       }
                   }
                }
                // refreshPFU is passed through to the PFU's line monitoring; the caller decides
                // whether the PFU data should be refreshed.
                PFULine[] pfuLines = pfu.getLineMonitoring().getLineData(refreshPFU);
                    if (pfuLines != null)
                    {
                        PFULine pfuline = null;
                        // A line matches when its port's text equals the MLP's PFU port string
                        // exactly, with case. If no line matches, rows 13 and 18 to 20 keep
                        // whatever an earlier call wrote. If several match, the last one's values
                        // remain.
                        for (int i = 0; i < pfuLines.length; i++)
                        {
                            pfuline = pfuLines[i];
                            if (pfuline.getPort().toString().equals(mlp.getPFUPort()))
                            {
                                    String curr = pfuline.getCurr();
                                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, LOCATE,curr!=null ?curr:EMPTY);
                                    // After a completed test, the current reading is also stored
                                    // in the MLP's current history under its test source. The
                                    // during-test row itself is always set to N/A here.
                                    if (mlp != null && mlp.isTestCompleted())
                                    {
                                        mlp.setCurrentHistory(mlp.getLntestsrc(), curr);
                                    }panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, LOCATE,EMPTY);
                                    String vo = pfuline.getVo();
                                    String vop = pfuline.getVop();
                                    String von = pfuline.getVon();
                                    String unb = pfuline.getUnb();
                                    // The four voltage values fill one localized pattern; each
                                    // missing value becomes N/A inside it.
                                    String s = MessageFormat.format(
                                            GlobalResources.getLocalString("TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_VO_VOP_VON_UNB"),
                                            vo != null?vo:EMPTY,
                                            vop != null?vop:EMPTY,
                                            von != null?von:EMPTY,
                                            unb != null?unb:EMPTY);
                                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO_VOP_VON_UNB, LOCATE,s);
                                    // get pfu alarm fault time - the time of last fault alarm
                                    String fault = "";
                                    PFUAlarmsType pfuAlarmType = pfuline.getFlt();
                                    PFUAlarmsType pfuLastAlarmType =pfuline.getLastFlt();
                                    // A current fault takes precedence over the last fault. With
                                    // neither, the no-fault text is used. The fault type is
                                    // localized before it goes into its pattern.
                                    if (pfuAlarmType != null) {
                                        fault = MessageFormat.format(GlobalResources.
                                                getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_CURRENT"), GlobalResources.getLocalString(pfuAlarmType));
                                        } else if(pfuLastAlarmType != null) {
                                        fault = MessageFormat.format(GlobalResources.
                                                getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_LAST"), GlobalResources.getLocalString(pfuLastAlarmType));
                                        } else {
                                        fault = GlobalResources.getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_NO_FAULT");
                                        }
                                    Date lastTime = pfuline.getLastTime();
                                    String flt;
                                        // When a last fault time exists, the fault text and the
                                        // localized time are combined in one pattern; otherwise
                                        // the fault text is shown alone.
                                        if (lastTime != null){
                                             flt = MessageFormat.format(GlobalResources.getLocalString
                                                    ("TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_FLT_FLTTIME"), fault, GlobalResources.getLocalString(lastTime));
                                        } else {
                                            flt = fault;
                                        }
                                    // alarm time will be the last alarm time for the found port. and also the last alarm type for the port.
                                    panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT_FLTIME, LOCATE,flt);
                            }
                        }
                    }
                        else{
                            // With no line data, rows 18 to 20 (current, current during test and
                            // voltages) get N/A, while row 13 keeps its earlier value.
                            for(int j=18;j<=20;j++){
                                panelMLPParameters.setValueText(j, LOCATE,EMPTY);
                            }
                        }
            if (pfu.getCTypeConfig()!= null){

            }
            }
                else{
                // No PFU is in use, so rows 12 to 31 are reset. Row 12 and row 23 are icons, row
                // 21 is the unit section heading and stays empty, and the rest show "N/A".
                for(int i=12;i<=COLUMN_PFU_TEMPERATURE;i++){
                       if(i==12){
                           panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE,UIResources.ICON_ALARM_NA_TABLE);
                       }
                       else if(i==23){
                           panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE,UIResources.ICON_ALARM_NA_TABLE);
                       }
                        else if(i==21){
                           panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UNIT_INFO, LOCATE,"");
                       }
                       else{
                           panelMLPParameters.setValueText(i, LOCATE,EMPTY);
                       }
                }
           }
      //*******************************End PFU Panel Data*****************************************************
        }
        else{
            // An unknown aid resets the whole table rather than leaving another card's values on
            // screen.
            clearValues();
        }
    }
    /**
     * Resets rows 0 to 31. Icon rows (12 and 23) get the "not available" icon, section headings
     * (0, 10 and 21) get empty text, and all other rows get "N/A".
     */
    public void clearValues(){
        // Literal 12 and 23 stand for COLUMN_PFU_PORT_STATUS and COLUMN_PFU_STATUS_LED. These rows
        // take icons, so they are reset with setIcon instead of text.
        for(int i=0;i<=COLUMN_PFU_TEMPERATURE;i++){
            if(i==12){
                panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE,UIResources.ICON_ALARM_NA_TABLE);
            }
            else if(i==23){
                panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE,UIResources.ICON_ALARM_NA_TABLE);
            }
            else if(i==0||i==10||i==21){
                panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE,"");
            }
           else{
                panelMLPParameters.setValueText(i, LOCATE,EMPTY);
            }
        }
    }
}
