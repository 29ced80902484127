package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParserTl1Error;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.MLSupport;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class TopologyTestDialogContent extends DialogContent
    implements AgentChangeListener {

    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<>();
    
    private Timer refreshTimer;

    private VersionNetworkElement networkElement;
    
    private final JPanel panelAddInfo = new JPanel();
    
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
    
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    
    private final DynamicButton buttonStopTest = new DynamicButton();
    private final DynamicButton buttonStartTest = new DynamicButton();
    
    private static final String continuityText;
   
    private TopologyTestDialogModel thisModel;
    
    private StateCellEditor stateCellEditor = new StateCellEditor();
    
    /**
     * Calls RemoveRestore on the model for the line in the given row.
     ***/
    public void removeRestore(int row)
    {
        ProcessWindow processWindow = new ProcessWindow(
                    model.getMetaLightNE().getPair().getNetworkElement());
		
        processWindow.start(new Runnable() {
				public void run() {
					try {
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        if (thisModel == null)
                            return;
                        SRULine line = (SRULine) table.getValueAt(row, 2);
                        if(line.getAid() != null)
                            thisModel.RemoveRestore(line.getAid());
                    }
                    catch (TimeoutException ex) {
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
								}});
						return;
					} 
					
				}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }	
   
    /**
     * This method operates command on PFU device only.
     ***/
    public void operatePWR(int row)
    {
        ProcessWindow processWindow = new ProcessWindow(
                    model.getMetaLightNE().getPair().getNetworkElement());
		
        processWindow.start(new Runnable() {
				public void run() {
					try {
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        if (thisModel == null)
                            return;
                  
                        // get MLP
                        SRULine sruLine = getSelectedEntity();
                        MLP mlp = null;
                        if(sruLine != null) {
                            mlp = sruLine.getMlp();
                        }
                        
                        // get PFU info
                        if(mlp != null) {
                            try {
                                String st_pfu = mlp.getPFUPort();
                                if(!st_pfu.equalsIgnoreCase("NONE")){
                           
                                    String[] splitPFU = st_pfu.split("-");
                                    String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                                    String pfuPort = splitPFU[2];
                           
                                    int number = (new Integer(pfuNumber)).intValue();
                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                                    if(pfu != null && pfu.isEnabled()){
                                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                        // Inside this branch, a stored command of "1" means
                                        // powered on, so it is replaced by "0".
                                        if(status.equals("1")){
                                            String command = thisModel.getCommands(pfuNumber, pfuPort);
                                            if(command.equals("1")){  //Power ON
                                                thisModel.setCommand(pfuNumber, pfuPort, "0");
                                            }else{                    //Power OFF
                                                thisModel.setCommand(pfuNumber, pfuPort, "1");
                                            }
                                        }
                                       thisModel.sendCommandPFUPortStatus(pfuNumber, pfuPort);
                                    }
                                }
                            } catch(StringIndexOutOfBoundsException e) { }
                        }
                        
                        refreshThisTable();
                        
                    }
                    catch (TimeoutException ex) {
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
								}});
						return;
					} 
					
				}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 20000);
    }	
    
    /**
     * Builds one line per TL1 error row, except rows reporting COMPLD, in the form "aid -
     * description". The code is the first "-" token, lower-cased. When the error has no lines, its
     * overall description is used instead. The dialog is shown only when msg is not the empty
     * string, and msg is never reassigned here.
     */
    public void exceptionParser(TL1ErrorException exc)
    {
        String msg="";
    	
        CLine[] lines = exc.getTL1Error().getLines();

        StringBuffer buff = new StringBuffer();
        if(lines.length > 0)
        {
            for(int i=0; i<lines.length; i++)
            {
                String errorDesc = (String)lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";

                StringTokenizer token = new StringTokenizer(errorDesc, "-");

                if(!errorDesc.equalsIgnoreCase("COMPLD")) {
                    MLPAid aid = (MLPAid)lines[i].getPropertyValue(MLPProperty.ENTITY_VER);

                    if(token.countTokens()>=2) {
                        error = (token.nextToken()).toString().trim().toLowerCase();
                        buff.append(aid);
                        buff.append(" - ");
                        buff.append(error.replaceAll(error, ParserTl1Error.getErrorDesc(error)));

                        buff.append("\n");
                    }
                }
            }
        }
        else
        {
            buff.append(exc.getTL1Error().getErrorDescription().trim());
        }
        
        if(msg != "")
            MessageDialog.showNotificationDialog(buff.toString());
    }

    /**
     * Collects the AIDs of rows whose check box in column 0 is ticked. Column 2 holds the SRULine.
     * Rows with a null line are skipped, and an empty array is returned when nothing is ticked.
     */
    public CAid[] getSelectedPortIdList() {
        ArrayList<CAid> list = new ArrayList<CAid>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, 0);
            if (amount.booleanValue()) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
		if(line != null)
                    list.add(line.getAid());
            }
        }

        CAid[] aids = new CAid[list.size()];
        list.toArray(aids);
        return aids;
    }
    
    /**
     * Returns the first selected entity. This throws if nothing is selected.
     */
    public SRULine getSelectedEntity() {
        return (SRULine) table.getSelectedEntities()[0];
   } 
    
    public void getSelectedPfuPort() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        SRULine sruLine = getSelectedEntity();
        MLP mlp = sruLine.getMlp();
        
        try {
            String st_pfu = mlp.getPFUPort();
            if(!st_pfu.equalsIgnoreCase("NONE")){
                           
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                String pfuPort = splitPFU[2];
                           
                int number = (new Integer(pfuNumber)).intValue();
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                if(pfu != null && pfu.isEnabled()){
                    if(thisModel.getRemoteControlDipswitch(pfuNumber) != null && 
                                thisModel.getRemoteControlDipswitch(pfuNumber).intValue()==1) {
                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                        if(status.equals("1")){}
                   }
                }
            }
        } catch(StringIndexOutOfBoundsException e) { }
       
   }
    
    /**
     * Returns null when the selected row is not ticked in column 0.
     */
    public CAid getSelectedPortId() {
        CAid aid= null;
        Boolean amount = (Boolean) table.getValueAt(table.getSelectedRow(), 0);
        if (amount.booleanValue()) {
            SRULine line = (SRULine)table.getValueAt(table.getSelectedRow(), 2);
            return line.getAid();
        }
        return aid;
    }
    
    /**
     * Returns the last ticked row whose line has the given AID, or -1 if there is none.
     */
    public int getRow(CAid aid) {
        int ret = -1;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, 0);
            if (amount.booleanValue()) {
                SRULine line = (SRULine)table.getValueAt(k, 2);
                if(line.getAid().equals(aid))
                    ret = k;
            }
        }
        return ret;
    }
    
    /**
     * Returns the AID only if that row is ticked, otherwise null.
     */
    public CAid getAid(int row) {
        CAid aid= null;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, 0);
            if (amount.booleanValue() && k==row) {
                aid = ((SRULine)table.getValueAt(k, 2)).getAid();
            }
        }
        return aid;
    }

    public Integer[] getSelectRows() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, 0);
            if (amount.booleanValue()) {
                list.add(k);
            }
        }
        Integer[] rows = new Integer[list.size()];
        list.toArray(rows);
        return rows;
    }    
    

    public void setChoicePort1() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem(), true);
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }

    /**
     * PFU data for the second table is refreshed only when both combo boxes show the same port.
     * Any exception during the comparison, such as having no selection, leaves the flag false.
     */
    public void setChoicePort2() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        
        boolean refrehsPFU = false;
        try{
            refrehsPFU = comboboxPorts1.getSelectedItem().equals(comboboxPorts2.getSelectedItem());
        } catch(Exception e){}
        
        mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem(), refrehsPFU);
        hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
    }
    
    /**
     * Returns the same map it was given, with one empty BitSet added per enabled PFU that backs a
     * selected line. If several selected lines share a PFU, the later put replaces the earlier
     * set. That is harmless here because every set is still empty at this point.
     */
    public HashMap<PFU, BitSet> initMap(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            for (int j = 0; j < aids.length; j++) {
                MLP mlp = mlps[i];
                if (mlp.getAid().equals(aids[j])){
                    try {
                        String st_pfu = mlp.getPFUPort();
                        if(!st_pfu.equalsIgnoreCase("NONE")){
                            String[] splitPFU = st_pfu.split("-");
                            String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                       
                            int number = (new Integer(pfuNumber)).intValue();
                            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                       
                            if(pfu != null && pfu.isEnabled()){
                                map.put(pfu, new BitSet(8));
                            }
                        }
                    } catch(StringIndexOutOfBoundsException e) { }
                }
            }
        }
        return map;
    }    

    /**
     * Turns the PFU ports of the selected lines off and then on again.
     **/
    public void pfuPortsOffOn() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
       
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        
        HashMap<PFU, BitSet> map = new HashMap<PFU, BitSet>(8);
        // initMap puts an empty 8-bit set in the map for each enabled PFU behind a selected line.
        // This has to happen before the loop below, because map.get(pfu).set(port) assumes an
        // entry already exists for that PFU.
        map = initMap(map);
       
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            for (int j = 0; j < aids.length; j++) {
                MLP mlp = mlps[i];
                if (mlp.getAid().equals(aids[j])){
                    try {
                        String st_pfu = mlp.getPFUPort();
                        if(!st_pfu.equalsIgnoreCase("NONE")){
                                
                            // The PFU port string is split on "-", and the second and third fields
                            // are read as the PFU number and the port. For example "X-2-5" gives
                            // PFU 2, port 5. A string with fewer fields makes the array index
                            // throw ArrayIndexOutOfBoundsException, which the catch below does not
                            // handle. A field that is not a number throws NumberFormatException,
                            // which it does not handle either.
                            String[] splitPFU = st_pfu.split("-");
                            String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                            String pfuPort = splitPFU[2];
                           
                            int number = (new Integer(pfuNumber)).intValue();
                            int port = (new Integer(pfuPort)).intValue();
                            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                            if(pfu != null && pfu.isEnabled() &&
                                    "1".equals(pfu.getCommands(port))){
                                    // Bit indexes are the port numbers as given, so valid ports
                                    // are 1 to 8. setPFUPortsOff and setPFUPortsOn only read bits
                                    // 1 to 8, which means a port of 0 is never acted on.
                                    map.get(pfu).set(port);
                            }
                        }
                    } catch(StringIndexOutOfBoundsException e) { }
                }
            }
        }
        setPFUPortsOff(map);
        refreshThisTable();
        setPFUPortsOn(map);
        refreshThisTable();
        initFltPFU(map);
    }
    
    /**
     * Writes "0" into each marked port position of every enabled PFU in the map, from 1 up to
     * getPFUCount. A PFU that is not in the map keeps its commands unchanged.
     */
    public void setPFUPortsOff(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    String commands = pfu.getCommands();
                    // Commands are written for ports 1 to 8 only. The bit index equals the 1-based
                    // position used by setCommand.
                    for(int index=1; index<=8; index++) {
                        if (map.get(pfu).get(index))
                            commands = setCommand(commands, index, "0");
                    }
                    pfu.setCommand(commands);
                }
            }
        }
    }

    /**
     * Mirrors setPFUPortsOff, but writes "1" into each marked port position.
     */
    public void setPFUPortsOn(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    String commands = pfu.getCommands();
                    for(int index=1; index<=8; index++) {
                        if (map.get(pfu).get(index))
                            commands = setCommand(commands, index, "1");
                    }
                    pfu.setCommand(commands);
                }
            }
        }
    }    
    
    /**
     * Resets the fault state only on the enabled PFUs that were part of the off/on cycle.
     */
    public void initFltPFU(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    pfu.initFlt();
                }
            }
        }
    }
    
    /**
     * Rewrites one character of a PFU command string, where index is 1-based. The result always
     * has the same length as the input, so an index outside 1..length changes nothing. Example:
     * setCommand("1101", 2, "0") returns "1001". If command is longer than one character, the
     * result grows by that many characters minus one.
     */
    public String setCommand(final String commands, int index, String command) {
        String commandsPfu = commands;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < commandsPfu.length(); i++) {
            if (i == index - 1){
                buf.append(command);
            } else {
                buf.append(commandsPfu.charAt(i));
            }
        }
        commandsPfu = buf.toString();
        return commandsPfu;
    }    

    /**
     * The start button shows the continuity text if any assigned MLP has a line-test source. Stop
     * is enabled only in that case.
     */
    public void getFromModel() {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;
        MLP[] mlps = mlpModel.getAssignedMlps();
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            MLP mlp = mlps[i];
            if (mlp.getLntestsrc() != null) {
                buttonStartTest.setText(continuityText);
                isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);
    }

    public Class<? extends DialogModel> getModelClass() {
        return TopologyTestDialogModel.class;
    }

    public boolean performEdit() {
        return ((TopologyTestDialogModel) model).performEdit();
    }

    public void performRefresh() {
        ((TopologyTestDialogModel) model).getTableInfo(false);
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The model must be set before the table data, timer and columns, because setColumns reads the
     * repeater count from it. The agent listener is added last.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        thisModel = (TopologyTestDialogModel) model;
        setEntityTableData();
        createRefreshTimer();
        refreshTimer.start();
        setColumns(table);
        table.getColumnModel().getColumn(0).setCellEditor(stateCellEditor);
        addSelectLines();
        if (model != null) {
            model.addAgentListener(this);
        }
    }

    /**
     * Creates the timer that refreshes the entity table periodically.
    **/
    private void createRefreshTimer() {
        // Refreshes the entity table every 25000 ms until dispose stops the timer.
        refreshTimer = new Timer(25000, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData(true);
            }
        });
    }

    /**
     * Stops and clears the timer first so that no refresh runs against the table data cleared
     * below.
     */
    public void dispose() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        model.removeAgentListener(this);
        table.setEntityTableData(null);
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    public MetaLightNE getMetaLightNE() {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null) {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }

    /**
     * Version support is ignored by this dialog.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {}

    /**
     * Sets the table columns and sizes according to the number of repeaters.
    **/
    private void setColumns(EntityTable table) {
        TopologyTestDialogModel model = (TopologyTestDialogModel) this.model;
        switch (model.getMaxRepeaters()) {
            case 1:
                table.setColumns(coColumnsHop1);
                fendMap.put(TerminationPoint.LINE_2, 9);
                jScrollPane1.setPreferredSize(new Dimension(491, 150));
                jScrollPane1.setMaximumSize(new Dimension(491, 150));
                jScrollPane1.setPreferredSize(new Dimension(491, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case 2:
                table.setColumns(coColumnsHop2);
                fendMap.put(TerminationPoint.LINE_4, 9);
                jScrollPane1.setMinimumSize(new Dimension(571, 150));
                jScrollPane1.setMaximumSize(new Dimension(571, 150));
                jScrollPane1.setPreferredSize(new Dimension(571, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case 3:
                table.setColumns(coColumnsHop3);
                fendMap.put(TerminationPoint.LINE_6, 9);
                jScrollPane1.setPreferredSize(new Dimension(651, 150));
                jScrollPane1.setMaximumSize(new Dimension(651, 150));
                jScrollPane1.setPreferredSize(new Dimension(651, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case 4:
                table.setColumns(coColumnsHop4);
                fendMap.put(TerminationPoint.LINE_8, 9);
                jScrollPane1.setPreferredSize(new Dimension(731, 150));
                jScrollPane1.setMaximumSize(new Dimension(731, 150));
                jScrollPane1.setPreferredSize(new Dimension(731, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case 5:
                table.setColumns(coColumnsHop5);
                fendMap.put(TerminationPoint.LINE_10, 9);
                jScrollPane1.setPreferredSize(new Dimension(811, 150));
                jScrollPane1.setMaximumSize(new Dimension(811, 150));
                jScrollPane1.setPreferredSize(new Dimension(811, 150));
                panelAddInfo.setPreferredSize(new Dimension(811, 340));
                break;
            case 6:
                table.setColumns(coColumnsHop6);
                fendMap.put(TerminationPoint.LINE_12, 9);
                jScrollPane1.setPreferredSize(new Dimension(891, 150));
                jScrollPane1.setMaximumSize(new Dimension(891, 150));
                jScrollPane1.setPreferredSize(new Dimension(891, 150));
                panelAddInfo.setPreferredSize(new Dimension(891, 340));
                break;
            case 7:
                table.setColumns(coColumnsHop7);
                fendMap.put(TerminationPoint.LINE_14, 9);
                jScrollPane1.setPreferredSize(new Dimension(971, 150));
                jScrollPane1.setMaximumSize(new Dimension(971, 150));
                jScrollPane1.setPreferredSize(new Dimension(971, 150));
                panelAddInfo.setPreferredSize(new Dimension(971, 340));
                break;
            case 8:
                table.setColumns(coColumnsHop8);
                fendMap.put(TerminationPoint.LINE_16, 9);
                jScrollPane1.setPreferredSize(new Dimension(1051, 150));
                jScrollPane1.setMaximumSize(new Dimension(1051, 150));
                jScrollPane1.setPreferredSize(new Dimension(1051, 150));
                panelAddInfo.setPreferredSize(new Dimension(1051, 340));
                break;
            default:
                table.setColumns(columnsWithPFU);
                fendMap.put(TerminationPoint.NEND, 9);
                break;
        }
    }

    /**
     * Two actions are offered: refresh, which reloads the table data, and the dialog's cancel
     * action.
     */
    public Action[] getActions() {
        int i = 0;
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent evt) {
                setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }
}
