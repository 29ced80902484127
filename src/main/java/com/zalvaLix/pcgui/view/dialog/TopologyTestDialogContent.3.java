package com.zalvaLix.pcgui.view.dialog;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TopologyTestDialogContent extends DialogContent {

    /**
     * Map of FEND termination point with fail value
     * key : FEND termination point
     * value : fail 
     */
    private final HashMap<TerminationPoint, Integer> fendMap = 
        new HashMap<TerminationPoint, Integer>();
        
    /**
     * The button that allows restoring or removing the selected line.
     * On refresh it is enabled only if the selected line is not in test access.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        // The base refresh runs first so that the test-access rule applied after it decides the
        // final enabled state.
        @Override
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
        
    };
    private static final String restoreText;
    private static final String removeText;
       
    /**
     * The button that starts a TDR test operation on the selected line.
     */
    private final DynamicButton buttonTDR = new DynamicButton();
    
    /**
     * The button that start or stop power on the selected line.
     */
    private final DynamicButton buttonPWR = new DynamicButton();
    private static final String onText;
    private static final String offText;
    
    private static final String EMPTY;
    private static final String NoSignal;
    private static final String NoSync;
    private static final String PfuFlt;
    private static final String InProgress;
    private static final String TrafficFLT;
    private static final String HWFLT;
    private static final String InComplete;
    
    /**
     * The renderers and the listener each cast model into a local of this same name, so they do
     * not read this field.
     */
    private TopologyTestDialogModel thisModel;
    
    
    /**
     * Renderer which display check box in tables.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        /**
         * Default border to draw around non-focused cells.
         */
        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);
        
        public CheckCellRenderer() {
            super();
            setOpaque(true);
            setLocation(1, 1);
        }


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // A non-Boolean value leaves the check state from the previously rendered cell,
            // because one renderer component is reused for every cell.
            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                setSelected(bool);
            }
            // A selected cell uses selection colours only when it does not have focus; a focused
            // selected cell is drawn with the table's normal colours.
            setBackground(isSelected && !hasFocus ?
            table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ?
                    table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            return this;
        }
    }

    public TopologyTestDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        
        // We allow only to select one line from the table.
        table.setRowSelectionAllowed(true);
        // The listener below reads a single selected row, so multiple selection would leave it
        // acting on only one of the rows.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        try {
            jbInit();
        } catch(Exception e) {
            // A failure in jbInit is only printed; construction continues and the renderers and
            // listener are still installed.
            e.printStackTrace();
        }
                
        table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
        
        // Renderer for the Test Status column.
        table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {

            //value - > SRULine instance
            @Override
            public void setValue(Object value) {
                // Checks are tried in priority order and the first true one sets the text: tested,
                // loopback, tone, test access, TDR, maintenance, then enabled or disabled.
                // Maintenance counts only when the product supports MAINT_WARNING.
                if (value == null) {
                    setText("");
                } else {
                
                    // The model is cast on every call, so the renderer follows whatever model the
                    // dialog holds at paint time.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            if (mlps[i].isTested()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Test"));
                            } else {
                                if (mlps[i].isLoopbackOperated()) {                            
                                    setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));                            
                                } else {
                                    if (mlps[i].isToneOperated()) {
                                        setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
                                    } else {
                                        if (mlps[i].isInTestAccess()) {
                                            setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
                                        } else {
                                            if (mlps[i].isTDROperated()) {
                                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
                                            } else {                                            
                                                if (thisModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && mlps[i].isMaintenance()) {
                                                    setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
                                                } else {                                            
                                                    setText(mlps[i].isEnabled()
                                                            ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled")
                                                            : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
                                                    }
                                            }
                                        }
                                    }
                                }
                            }     
                        }     
                    }
                }
            }});
        
        
        // Renderer for the COMLP column.
        table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    if (line.getAid() != null) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                        MLP[] mlps = thisModel.getAssignedMlps();
                        for (int i = 0; i < mlps.length; i++) {
                            if (mlps[i].getAid().equals(line.getAid())) {
                                if (mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                }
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
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
        }
    );
        
        // Renderer for the CP EPORT column.
        table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                    setToolTipText("");
                } else if (value instanceof SRULine) {
                    SRULine line = (SRULine) value;
                    String status = "";
                    boolean isTextSet = true;
                    boolean flag = false;
                    
                   
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            // Reset for each matching MLP so a partner fault found for an earlier
                            // match does not suppress the signal checks of this one.
                            flag = false;
                            // A status is built only when the line test failed and the test
                            // source's entry in fendMap is 9; otherwise only the in-progress check
                            // below can set one.
                            if (mlps[i].isTestFailed()) { //to control PFU failure
                                
                                // 9 marks a failed FEND in fendMap
                                if (fendMap.get(mlps[i].getLntestsrc()) != null && 9 == Integer.valueOf(fendMap.get(mlps[i].getLntestsrc())).intValue()) {
                                    
                                    // True here means no PFU fault has been found yet; it is
                                    // cleared as soon as the PFU or its port reports a fault,
                                    // which skips the Incomplete and signal checks below.
                                    boolean pfuFail=true;
                                        
                                        final String st_pfu = mlps[i].getPFUPort();  
                                        if (!st_pfu.equalsIgnoreCase("NONE")) {
                                        int shiftNumber = st_pfu.indexOf("-");
                                        final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                        int shiftPort = st_pfu.lastIndexOf("-");
                                        final String pfuPort = st_pfu.substring(shiftPort + 1);
                                        final int number = new Integer(pfuNumber).intValue();
                                        PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);     
                                        if (pfu != null) {
                                        // A fault on the PFU as a whole takes precedence, and the
                                        // per-port line monitoring is then not inspected.
                                        if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
                                            status=PfuFlt;        
                                            pfuFail=false;
                                            isTextSet = false;
                                        } else {
                                                    
                                            PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                            if (pfuLines!=null) {
                                                for (int j = 0; j < pfuLines.length; j++) {
                                                    // Port entries are compared with the full PFU port
                                                    // string of the line, not with the port number
                                                    // parsed above.
                                                    if (pfuLines[j].getPort().toString().equals(mlps[i].getPFUPort())) {
                                                        if (pfuLines[j].getFlt() != null && !pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) {
                                                            status=PfuFlt;                                
                                                            pfuFail=false;
                                                            isTextSet = false;
                                                        }
                                                    }
                                                }                
                                            }
                                                }   
                                            }    
                                    }
                                    
                                    if (pfuFail) {//to control Incomplete
                                        //If the line has been selected as a line out of four instead of a line out of two,
                                        //and there is a PFU exception on its duplication partner, the “Incomplete” error
                                        // has to be reported, because that test is partial.
                                        if(mlps[i].getDuo() != null && mlps[i].getAduo() == null) {
                                            for (int j = 0; j < mlps.length; j++) {
                                                if (mlps[j].getAid().toString().equals(mlps[i].getDuo())) {
                                                    if (isPFUFail(mlps[j].getPFUPort())) {
                                                        status = InComplete;
                                                        flag=true;
                                                        isTextSet = false;
                                                    }
                                                }
                                            }
                                        }else{
                                            if (mlps[i].getAduo() != null) {
                                                for (int j = 0; j < mlps.length; j++) {
                                                    if (mlps[j].getAid().equals(mlps[i].getAduo())) {
                                                        if (isPFUFail(mlps[j].getPFUPort())) {
                                                            status = InComplete;
                                                            flag=true;
                                                            isTextSet = false;
                                                        }
                                                    }  
                                                }
                                            }
                                        }    
                                        // Signal checks run only when no partner reported a PFU
                                        // fault. Their order is the priority: loss of signal, then
                                        // FACFLT, then EQPTFLT, and NoSync when none of these
                                        // applies.
                                        if(!flag){
                                        
                                            if (mlps[i].isLos()) {
                                                status = NoSignal;
                                                isTextSet = false;
                                            } else {
                                                if (mlps[i].getLinetestLpbk() != null && mlps[i].getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
                                                    status = TrafficFLT;
                                                    isTextSet = false;
                                                } else if (mlps[i].getLinetestLpbk()!=null && mlps[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
                                                    status = HWFLT;
                                                    isTextSet = false;
                                                } else {
                                                    status = NoSync;
                                                    isTextSet = false;
                                                }
                                            }
                                        }    
                                    }
                                }
                            }                   
                            // In progress overrides any failure status chosen above for the same
                            // MLP, under the same fendMap condition.
                            if (fendMap.get(mlps[i].getLntestsrc()) != null && 9 == Integer.valueOf(fendMap.get(mlps[i].getLntestsrc())).intValue()) {
                                if (mlps[i].isTestInProgress()) {
                                    status = InProgress;                                
                                    isTextSet = false;
                                }       
                            }
                        }                    
                    }  
                    // isTextSet stays true only when no status was chosen; the cell is cleared
                    // first and the CPE port text below then replaces it if the line has one.
                    if (isTextSet) {                    
                        setText("");                        
                        setToolTipText("");
                    }
                   
                    // InProgress is kept out of the cell text: a line under test shows only its
                    // CPE port, like a line with no status.
                    if (line.getCPEportId() != null && (!status.equals("")) && !status.equals(InProgress)) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), 
                                                       status, line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
                                                           status, line.getCPEportId()));
                    } else if (line.getCPEportId() != null) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                line.getCPEportId()));
                    }
                    
                } else {
                    setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                        value));
                    setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                        value));
                }
            }  
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
                
        });
        
        
        // Renderer for the PFU Port column.
        table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getAid() != null) {
                            MLP[] mlps = thisModel.getAssignedMlps();
                            for (int i = 0; i < mlps.length; i++) {
                                if (mlps[i].getAid().equals(line.getAid())) {
                                    try {
                                        final String st_pfu = mlps[i].getPFUPort();         
                                        // NONE is matched case-insensitively and shown with the
                                        // localized "none" text; the string branch below shows an
                                        // empty cell for it instead.
                                        if (st_pfu.equalsIgnoreCase("NONE")) {
                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
                                        } else {                                
                                            int shiftNumber = st_pfu.indexOf("-");
                                            final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);                    
                                            int shiftPort = st_pfu.lastIndexOf("-");
                                            final String pfuPort = st_pfu.substring(shiftPort + 1);                       
                                            final int number = new Integer(pfuNumber).intValue();
                                            final int port = new Integer(pfuPort).intValue();                      
                                            PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);     
                                            if (pfu != null) {                                        
                                                // A PFU in OOS_AU shows only the off text;
                                                // operational, dipswitch and command states are not
                                                // read.
                                                if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
                                                    // no need for others                                            
                                                    setText(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
                                                } else {
                                                    if (pfu.isEnabled()) {                                
                                                        // The plain port text is the default; the checks
                                                        // below replace it only for the combinations they
                                                        // name, and any other combination keeps this text.
                                                        setText(
                                                                MessageFormat.format(
                                                                    GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                                    pfuNumber,
                                                                    pfuPort)
                                                               );                    
                                                        // With a PFU fault, the text depends only on whether
                                                        // the port is operational ("1" gives OnFault,
                                                        // anything else OffFault).
                                                        if (pfu.getDescription() != null && (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY))) {
                                                            if (pfu.getOperational(port).equals("1")) {
                                                                setText(
                                                                        MessageFormat.format(
                                                                            GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnFault"),
                                                                            pfuNumber,
                                                                            pfuPort)
                                                                       );                    
                                                            } else {
                                                                setText(
                                                                        MessageFormat.format(
                                                                            GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
                                                                            pfuNumber,
                                                                            pfuPort)
                                                                        );                                                        
                                                            }
                                                        } else {
                                                            // Without a fault, an operational port with its
                                                            // dipswitch at "1" shows OnRemote when remote
                                                            // control is 1 and the command is "1", or OnDipSW
                                                            // when remote control is not 1. An operational port
                                                            // with any other dipswitch value keeps the plain
                                                            // port text.
                                                            if (pfu.getOperational(port).equals("1")) {
                                                                if (pfu.getDipswitches(port).equals("1")) {                                                        
                                                                    if (pfu.getRemoteControlDipswitch().intValue()==1) {
                                                                        if (pfu.getCommands(port).equals("1")) {
                                                                            setText(
                                                                                    MessageFormat.format(
                                                                                        GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnRemote"),
                                                                                        pfuNumber, 
                                                                                        pfuPort)
                                                                                    );                        
                                                                        }                        
                                                                    } else {                                                        
                                                                        setText(
                                                                                MessageFormat.format(
                                                                                    GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"),
                                                                                    pfuNumber, 
                                                                                    pfuPort)                                                    
                                                                                );                     
                                                                    }                       
                                                                }
                                                            } else {
                                                                // A non-operational port shows OffDipSW when its
                                                                // dipswitch is not "1"; with dipswitch "1" and
                                                                // remote control 1, command "0" gives OffRemote and
                                                                // any other command OffFault.
                                                                if (pfu.getDipswitches(port).equals("1")) {                                                      
                                                                    if (pfu.getRemoteControlDipswitch().intValue()==1) {
                                                                        if (pfu.getCommands(port).equals("0")) {
                                                                            setText(
                                                                                    MessageFormat.format(
                                                                                        GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffRemote"),
                                                                                        pfuNumber, 
                                                                                        pfuPort)
                                                                                    );
                                                                        } else {
                                                                            setText(
                                                                                MessageFormat.format(
                                                                                    GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
                                                                                    pfuNumber, 
                                                                                    pfuPort)                                                      
                                                                                );
                                                                        }                       
                                                                    }
                                                                } else {
                                                                    setText(
                                                                            MessageFormat.format(
                                                                                GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"),
                                                                                pfuNumber, 
                                                                                pfuPort)
                                                                            );                       
                                                                }
                                                            }
                                                        }                                                              
                                                    } else {                                               
                                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                    }                                                
                                                }
                                            }
                                        }         
                                    } catch (StringIndexOutOfBoundsException e) {
                                        // Malformed PFU port: show it as it is.
                                        setText(mlps[i].getPFUPort());
                                    }
                                }
                            }
                        }
                    } else { 
                        // Plain string values are parsed like the line's PFU port and looked up on
                        // the model's network element rather than on a line.
                        try {
                            final String st_pfu = (String)value;
                            if (st_pfu.equalsIgnoreCase("NONE")) {
                                setText("");
                            } else {
                                
                                int shiftNumber = st_pfu.indexOf("-");
                                final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                int shiftPort = st_pfu.lastIndexOf("-");
                                final String pfuPort = st_pfu.substring(shiftPort + 1);
                            
                                final int number = new Integer(pfuNumber).intValue();
                                final int port = new Integer(pfuPort).intValue();

                                PFU pfu = thisModel.getMetaLightNE().getPFU(number);        
                                if (pfu != null) {
                                    if (pfu.isEnabled()) {                                   
                                        setText(MessageFormat.format(
                                                GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                pfuNumber,
                                                pfuPort
                                               )
                                               );                    

                                        if (thisModel.getMetaLightNE().getPFU(number).getStatus(port) != null && thisModel.getMetaLightNE().getPFU(number).getStatus(port).equals("")) {                            
                                        }                                                    
                                    } else {                            
                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                    }
                                }
                            }                    
                        } catch (StringIndexOutOfBoundsException e) {
                            setText((String)value);
                        }
                    }
                }
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }             
        }
    );
     

        
        // Renderer for the Hop1 column.
        table.setColumnRenderer("TopologyTestTable.Hop1", new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    // Renderers are shared by every cell of the column, so the enabled state is
                    // reset here before setHistoryEnableDisable may change it for this line.
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        // The raw hop value is shown first and replaced by the setHopsValue result
                        // unless that result equals EMPTY; the tooltip always takes the
                        // setHopsValue result.
                        if (line.getHop(1) != null) {
                            setText(String.valueOf(line.getHop(1)));
                        }
                        setText=setHopsValue(value, 1);
                        setToolTipText(setHopsValue(value, 1));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 1, this);
                    } else {
                        // Non-line values must be strings; the null case is handled above.
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop2 column.
        table.setColumnRenderer("TopologyTestTable.Hop2", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
    
                    @Override
                    public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(2) != null) {
                            setText(String.valueOf(line.getHop(2)));
                        }
                        setText=setHopsValue(value, 2);
                        setToolTipText(setHopsValue(value, 2));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 2, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop3 column.
        table.setColumnRenderer("TopologyTestTable.Hop3", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(3) != null) {
                            setText(String.valueOf(line.getHop(3)));
                        }
                        setText=setHopsValue(value, 3);
                        setToolTipText(setHopsValue(value, 3));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 3, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop4 column.
        table.setColumnRenderer("TopologyTestTable.Hop4", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(4) != null) {
                            setText(String.valueOf(line.getHop(4)));
                        }
                        setText=setHopsValue(value, 4);
                        setToolTipText(setHopsValue(value, 4));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 4, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop5 column.
        table.setColumnRenderer("TopologyTestTable.Hop5", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(5) != null) {
                            setText(String.valueOf(line.getHop(5)));
                        }
                        setText=setHopsValue(value, 5);
                        setToolTipText(setHopsValue(value, 5));
                        if(!setText.equals(EMPTY)){
                            setText(setText);                            
                        }
                        
                        setHistoryEnableDisable(line, 5, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }}
        );
    
        // Renderer for the Hop6 column.
        table.setColumnRenderer("TopologyTestTable.Hop6", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(6) != null) {
                            setText(String.valueOf(line.getHop(6)));
                        }
                        setText=setHopsValue(value, 6);
                        setToolTipText(setHopsValue(value, 6));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 6, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop7 column.
        table.setColumnRenderer("TopologyTestTable.Hop7", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(7) != null) {
                            setText(String.valueOf(line.getHop(7)));
                        }
                        setText=setHopsValue(value, 7);
                        setToolTipText(setHopsValue(value, 7));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 7, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }}
        );
        
        // Renderer for the Hop8 column.
        table.setColumnRenderer("TopologyTestTable.Hop8", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(8) != null) {
                            setText(String.valueOf(line.getHop(8)));
                        }
                        setText=setHopsValue(value, 8);
                        setToolTipText(setHopsValue(value, 8));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, 8, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
          
        // This is a table selection listener.
        final ListSelectionListener listener = new ListSelectionListener() {
            
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events while the selection is still changing are ignored, as
                    // are events before a model is set.
                    if (!e.getValueIsAdjusting() && model != null) { 
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        //  Get the selected entities.
                        final IAgentEntity[] selectedEntities = table.getSelectedEntities();
                                 
                        // If no selection => no relevant buttons to be enabled.
                        if (selectedEntities.length == 0) {
                            // With no selection the buttons keep the state and labels from the
                            // previous selection.
                            return;
                        }
                        
                        MLP[] mlps = thisModel.getAssignedMlps();
                        for (int i = 0; i < mlps.length; i++) {              
                            // The row index is matched against the position in getAssignedMlps, so
                            // this only finds the right line while table rows keep the same order
                            // as that array; there is no match by aid here.
                            if (i == table.getSelectedRow()) {
                                if (mlps[i].isTested()) {
                                    buttonRemoveRestore.setEnabled(false);
                                    buttonPWR.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(!mlps[i].isTDROperated());
                                    buttonPWR.setEnabled(true);
                                }
                                // OOS_MT lines get the restore label and every other primary state
                                // the remove label.
                                if (mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                    buttonRemoveRestore.setText(restoreText);
                                } else {
                                    buttonRemoveRestore.setText(removeText);
                                }
                       
                              
                                // This runs after the tested and TDR checks and overwrites what
                                // they set for the remove/restore button, so its final enabled
                                // state follows test access alone; the power button keeps the
                                // state set above.
                                if (mlps[i].isInTestAccess()) {
                                    buttonRemoveRestore.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(true);
                                }
                                
                                // The power button label follows the remote command of the line's PFU port.
                                final String st_pfu = mlps[i].getPFUPort();         
                                if (!st_pfu.equalsIgnoreCase("NONE")) {
                                
                                    // The PFU number is exactly the one character after the first
                                    // dash, and the port is everything after the last dash. For
                                    // "A-2-7": first dash at 1, number "2"; last dash at 3, port
                                    // "7". A port string without a dash yields its first character
                                    // as number and the whole string as port.
                                    int shiftNumber = st_pfu.indexOf("-");
                                    final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                    int shiftPort = st_pfu.lastIndexOf("-");
                                    final String pfuPort = st_pfu.substring(shiftPort + 1);
                                
                                    // Only StringIndexOutOfBoundsException is handled in the
                                    // renderers; here nothing is caught, and a non-numeric number
                                    // part raises NumberFormatException from the listener.
                                    final int number = new Integer(pfuNumber).intValue();

                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);        
                                    // The power label changes only when the PFU exists, is enabled
                                    // and its remote control dipswitch reads 1; otherwise the
                                    // button keeps whatever label it had before.
                                    if (pfu!=null && pfu.isEnabled() && thisModel.getRemoteControlDipswitch(pfuNumber)!= null && thisModel.getRemoteControlDipswitch(pfuNumber).intValue()==1) {                                                                    
                                        final String status = thisModel.getCommands(pfuNumber, pfuPort);
                                        // A command of "1" is shown as offText and anything else
                                        // as onText, so the label offers the opposite of the
                                        // current command.
                                        if (status.equals("1")) {
                                            buttonPWR.setText (offText);
                                        } else {
                                            buttonPWR.setText (onText);
                                        }
                                    } 
                                }
                            
                                // The line's MLU is looked up by its aid on the line's own network
                                // element and cast to MLU.
                                MLU mlu = (MLU) mlps[i].getMetaLightNE().getEntity(mlps[i].getMLUAid());
                                if (thisModel.isTDRSupported(mlu, mlps[i]) && !mlps[i].isLoopbackOperated() 
                                        && !mlps[i].isToneOperated() && !(thisModel.isCardMlt(mlps[i]) 
                                                && mlps[i].isInTestAccess()) && (thisModel.getMetaLightNE().getTDR(
                                                        mlps[i].getAid()) == null)) {                                    
                                    // Without TDR support the button is hidden rather than
                                    // disabled.
                                    if (thisModel.isSupported(SupportItem.TDR)) {
                                        buttonTDR.setEnabled(true);
                                        } else  {
                                        buttonTDR.setVisible(false);
                                    }
                                } else {
                                    if (thisModel.isSupported(SupportItem.TDR)) {
                                        buttonTDR.setEnabled(true);
                                        } else  {
                                        buttonTDR.setVisible(false);
                                    }
                                }
                            }
                        }        
                    }
                }            
            };
            
        // The listener is added after all renderers are installed and before the buttons are bound
        // to the table.
        table.getSelectionModel().addListSelectionListener(listener); 
        
        buttonRemoveRestore.setEntityTable(table);
        buttonRemoveRestore.setEnableCriterion(0);        
        // Both buttons are bound to the same table and stay disabled while the selected entity is
        // disabled.
        buttonRemoveRestore.setEnabledWhenEntityDisabled(false);
       
        buttonPWR.setEntityTable(table);
        buttonPWR.setEnableCriterion(0);        
        buttonPWR.setEnabledWhenEntityDisabled(false);        
    }
    
}
