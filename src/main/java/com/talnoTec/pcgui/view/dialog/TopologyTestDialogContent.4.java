package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.MLPLineTestLoopBack;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener
{
    /**
     * These map a column index to a termination point. They are read with oddLines.get(column) and
     * evenLines.get(column), so a column with no entry yields null and never matches any line.
     */
    private static final HashMap<Integer, TerminationPoint> oddLines;
    private static final HashMap<Integer, TerminationPoint> evenLines;
    private static final HashMap<String, Icon> icons = new HashMap<>();

    /**
     * Filled per termination point with the column where that source's hop result is shown. It is
     * read in setHopsValue.
     */
    private final HashMap<TerminationPoint,Integer> hops = new HashMap<>();
    
    private final DynamicButton buttonStartTest = new DynamicButton();

    private static final String EMPTY;
    private static final String NoSignal;
    private static final String NoSync;
    private static final String PfuFlt;
    private static final String TrafficFLT;
    private static final String HWFLT;
    private static final String InComplete;
    
    /**
     * Holds the per-cell render data. str2 is never assigned in this class.
     */
    class IconPair {
        public Icon ico1; // left icon
        public Icon ico2; // right icon
        public String str1; // hop value text
        public String str2;
        public boolean status1; // true if even line data valid
        
        IconPair(String str, String ico1, String ico2, boolean enable) {
            this.ico1 = icons.get(ico1);
            this.ico2 = icons.get(ico2);
            this.str1 = str;
            this.status1 = enable;
        }
    }
    
    /**
     * Chooses the left and right status icons for one cell. The left icon turns "G" when a live
     * (non-HISTORY) SRU line exists at this column's odd termination point; the right icon turns
     * "G" for the even one. status1 is true only when the even one matches.
     */
    public IconPair getIcons(int column, Object value, String hop, int row) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        SRULine line = (SRULine) value;
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean status = false;
        final String GROEN = "G";
        final String ROOD = "R";
        String first = "";
        String second = "";
        IconPair iconP;
        
        // With a hop, both icons start as "R". Without one, first and second stay "", so
        // icons.get("") supplies the icon, which may be null.
        if (hop != null) {
            iconP = new IconPair(hop, GROEN, ROOD, false);
            first = ROOD;
            second = ROOD;
        }
        else {
            iconP = new IconPair("","","", true);
        }
        // Only the model row's MLP counts. mlps[row] throws if row is outside the assigned MLP
        // array, and lines from other rows keep the default icons.
        if (mlps[row].getAid().equals(line.getAid())) {
            SRULine[] lines = thisModel.getMetaLightNE().getSruLineSet().getSRULine(mlps[row].getAid());
            for (int i=0; i<lines.length; i++) {
                if (lines[i] != null) {
                    if ((lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(oddLines.get(column)))
                            && (lines[i].getDataValidity() !=null && !lines[i].getDataValidity().equals("HISTORY"))){
                        first=GROEN;
                    }
                    if ((lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(evenLines.get(column)))
                            && (lines[i].getDataValidity() !=null && !lines[i].getDataValidity().equals("HISTORY"))){
                        second=GROEN;
                        status = true;
                    } 
                }
            } 
        }
        // The icons set in the constructor are always overwritten here, so only str1 survives from
        // construction.
        iconP.ico1 = icons.get(first);
        iconP.ico2 = icons.get(second);
        iconP.status1 = status;
        return iconP;
    }
    
    /**
     * Builds the hop cell text for the row whose aid matches the value. It only writes a value
     * when this column is the one recorded in hops for the MLP's line-test source; otherwise it
     * returns EMPTY. Failure text takes precedence over in-progress text, and in-progress text
     * over the completed hop count.
     */
    private String setHopsValue(Object value, int column) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        String str = EMPTY;
        boolean flag = false;
        setEnabled(true);
        MLP[] mlps = thisModel.getAssignedMlps(); 
        SRULine lineTemp = (SRULine) value;
        for (MLP mlp : mlps){
            if (mlp.getAid().equals(lineTemp.getAid())){
                try {
                    // hops maps a termination point to a column index; the column int is compared
                    // with the unboxed Integer. The second get is safe only because the first was
                    // checked non-null just before.
                    if (hops != null && mlp != null && mlp.getLntestsrc()!= null && hops.get(mlp.getLntestsrc())!= null 
                            && column == hops.get(mlp.getLntestsrc())) {
                        String string = "";
                        flag = false;
                        try {
                            if (isPFUFail(mlp.getPFUPort()))
                            {
                                string = PfuFlt;
                                if (lineTemp.getHop(column)== null) {
                                    str = string;
                                }
                                else {
                                    str = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"),string,String.valueOf(lineTemp.getHop(column)));
                                }
                            }
                            else if (mlp.isTestFailed()) {
                                // With a duo set and no aduo, the duo is matched by comparing
                                // aid.toString() with getDuo(). With aduo set,
                                // aid.equals(getAduo()) is used instead. A failed PFU on the
                                // partner replaces the reason with InComplete, and flag keeps the
                                // local reasons below from overwriting it.
                                if (mlp.getDuo() != null && mlp.getAduo() == null) {
                                    for(MLP mlpDuo : mlps) {
                                        if (mlpDuo.getAid().toString().equals(mlp.getDuo()) && isPFUFail(mlpDuo.getPFUPort())) {
                                            string = InComplete;
                                            flag = true;
                                        }
                                    }
                                }
                                else if (mlp.getAduo()!=null) {
                                    for(MLP mlpAduo : mlps) {
                                        if (mlpAduo.getAid().equals(mlp.getAduo()) && isPFUFail(mlpAduo.getPFUPort())) {
                                            string = InComplete;
                                            flag = true;
                                        }
                                    } 
                                }
                                // Reasons are tried in a fixed order: loss of signal, then FACFLT
                                // loopback, then EQPTFLT loopback, then NoSync as the fallback.
                                if (!flag) {
                                    if (mlp.isLos()){
                                        string = NoSignal;
                                    }
                                    else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
                                        string = TrafficFLT;
                                    }
                                    else if(mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
                                        string = HWFLT;
                                    }
                                    else {
                                        string = NoSync;
                                    }
                                }
                                // With a hop value present, the reason and the hop are merged
                                // through the localized ValueCell pattern, with argument 0 the
                                // reason and argument 1 the hop. With no hop value, the bare
                                // reason is shown.
                                if (lineTemp.getHop(column)== null) {
                                    str = string;
                                }
                                else {
                                    str = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"),string,String.valueOf(lineTemp.getHop(column)));
                                }
                            }
                            else if (mlp.isTestInProgress()) {
                                str = mlp.getLineTestRepProgress() == null ? "" : mlp.getLineTestRepProgress().toString();
                            }
                            else if (mlp.isTestCompleted() && lineTemp.getHop(column)!= null) {
                                str = String.valueOf(lineTemp.getHop(column));
                            }
                            // This runs after any of the branches above, even when str stayed
                            // EMPTY. Once set disabled here, the button is not re-enabled anywhere
                            // in this method.
                            if (mlp.isSync()) {
                                buttonStartTest.setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } 
        return str;
    }
    
    /**
     * Enables the component unless the inventory line at this column's odd termination point is
     * marked HISTORY (any case). If no such line is found, the enabled state is left as it was.
     * When several lines match, the last one decides.
     */
    private void setHistoryEnableDisable(SRULine lineTemp, int column, JComponent comp) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        MLP[] mlps = thisModel.getAssignedMlps();
        for (MLP mlp : mlps){
            if (mlp.getAid().equals(lineTemp.getAid())){
                SRULine[] linetemps = thisModel.getLineInvData(mlp.getAid());
                if (linetemps != null) {
                    for (int j=0; j< linetemps.length; j++) {
                        if (linetemps[j] != null && linetemps[j].getTerPoint()!= null && 
                                linetemps[j].getTerPoint().equals(oddLines.get(column))) {
                            if (linetemps[j].getDataValidity()!= null && 
                                    linetemps[j].getDataValidity().equalsIgnoreCase("HISTORY")){
                                comp.setEnabled(false); 
                            }
                            else{
                                comp.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Resets the selection colours first, then paints failure yellow only for rows that are both
     * selected and belong to a selected port's MLP. In the checks, i == row ties the MLP array
     * index to the table row.
     */
    private void updateBackground(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column, Component component) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        Integer[] rows = getSelectRows();
        CAid[]  aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean isFailed = false;
        boolean isHWFailed = false;
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        
        for(int count=0;count<rows.length;count++){
            if(row == rows[count].intValue()) {
                int mlpLength = mlps.length;
                for (int i=0; i< mlpLength; i++){
                    for (int j=0; j<aids.length; j++){
                        MLP mlp = mlps[i];
                        if(mlp.getAid().equals(aids[j])){
                            isFailed = false;
                            isHWFailed = false;
                            if(mlp.getLntestsrc()!= null){
                                if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                    // Source-to-column mapping: NEND→4, LINE_2→5, LINE_4→6 and so
                                    // on up to LINE_14→11. Each step of two in the line number
                                    // moves one column right.
                                    if(column==4 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                    if(column==5 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                    if(column==6 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                    if(column==7 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                    if(column==8 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                    if(column==9 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                    if(column==10 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                    if(column==11 && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }
                            }
                            try {
                                
                                // isFailed covers a test failure or a PFU fault, except when the
                                // loopback is EQPTFLT; that case is handled as isHWFailed below.
                                // isPFUFail can throw here, and the exception is caught and
                                // printed so rendering continues.
                                if ((mlp.isTestFailed() || isPFUFail(mlp.getPFUPort())) && 
                                        ((mlp.getLinetestLpbk() != null && !mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) || mlp.getLinetestLpbk() == null)) {
                                    isFailed = true;
                                }
                                if ((mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))) {
                                    isHWFailed = true; 
                                }               
                                if (isFailed){
                                    if(mlp.getLntestsrc()!= null){
                                        if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                            // A generic failure also shades the column to the left
                                            // of the source column. NEND additionally shades
                                            // columns 1 and 3.
                                            if((column==4 && i==row) || (column==1 && i==row) 
                                                    || (column==3 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                            if((column==5 && i==row) || (column==4 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                            if((column==6 && i==row) || (column==5 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                            if((column==7 && i==row) || (column==6 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }                                                    
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                            if((column==8 && i==row) || (column==7 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                            if((column==9 && i==row) || (column==8 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }                                                            
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                            if((column==10 && i==row) || (column==9 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                            if((column==11 && i==row) || (column==10 && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }
                                    }
                                }
                                else if (isHWFailed) {
                                    // A hardware failure shades only the source column itself.
                                    if(mlp.getLntestsrc()!= null){
                                        if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                            if(column==4 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                            if(column==5 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                            if(column==6 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                            if(column==7 && i==row){
                                                component.setBackground(Color.yellow);
                                            }                                                        
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                            if(column==8 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                            if(column==9 && i==row){
                                                component.setBackground(Color.yellow);
                                            }                                                            
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                            if(column==10 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                            if(column==11 && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        } 
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } 
            }  
        }
    }
    /**
     * Treats a port string of "NONE" (any case) as never failing. Any other value must contain a
     * '-' followed by a decimal number: "X-3" looks up PFU 3. With no '-', splitPFU[1] throws
     * ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException; a null
     * argument throws NullPointerException.
     */
    private final boolean isPFUFail(String st_pfu) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        boolean pfuFail = false;
        if (!st_pfu.equalsIgnoreCase("NONE") ){
            String[] splitPFU = st_pfu.split("-");
            String pfuNumber = splitPFU[1];
            int number = new Integer(pfuNumber).intValue();
            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
            if (pfu != null){
                // A PFU whose description is anything other than EMPTY counts as failed for every
                // port, so the per-line scan below is skipped.
                if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)){
                    pfuFail = true;  
                }
                else {
                    PFULine[] lines = pfu.getLineMonitoring().getData();
                    if (lines != null){
                        for (int j=0; j<lines.length; j++){
                            // Only the line whose port text equals the whole port string counts.
                            // Either the current or the last fault is enough, but UNDERLOAD and
                            // UNBALANCE are ignored in both. The loop does not break, so the
                            // result is true if any matching line qualifies.
                            if (lines[j].getPort().toString().equals(st_pfu) && 
                                    ((lines[j].getFlt()!= null && !lines[j].getFlt().equals(PFUAlarmsType.EMPTY) 
                                    && !lines[j].getFlt().equals(PFUAlarmsType.UNDERLOAD) && !lines[j].getFlt().equals(PFUAlarmsType.UNBALANCE)) 
                                    || (lines[j].getLastFlt() != null && !lines[j].getLastFlt().equals(PFUAlarmsType.EMPTY) && !lines[j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD) 
                                    && !lines[j].getLastFlt().equals(PFUAlarmsType.UNBALANCE)))){
                                pfuFail = true;
                            }
                        }
                    }
                }
            }
        }
        return pfuFail;
    }

    /**
     * The body is empty, so calls from updateBackground currently change nothing.
     */
    private void setTestReport(Component component, MLP mlp){
        if (mlp.isTestCompleted() || mlp.isTestFailed()){
            
        }
    }
}
