package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParserTl1Error;
import com.belreNex.formatter.properties.MLPProperty;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.MLSupport;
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

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();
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

    public void removeRestore(final int row) {
        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    SRULine line = (SRULine) table.getValueAt(row, 2);
                    if (line.getAid() != null) {
                      thisModel.RemoveRestore(line.getAid());  
                    }                   
                } catch (TimeoutException ex) {
                    // Closes the process window before the error dialog, which is queued on the
                    // Swing event thread.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                                    GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString(
                "ProcessWindow.MSG.Preparing"), this);
    }
    
    /**
     * Toggles the PFU port of the selected row between "1" and "0", but only when that port's
     * dipswitch status is "1". The port status command is sent even when nothing was toggled. The
     * process window waits up to 20000 ms.
     */
    public void operatePWR(final int row) {
        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    TopologyTestDialogModel thisModel =
                            (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    SRULine sruLine = getSelectedEntity();
                    MLP mlp = null;
                    if(sruLine != null) {
                        mlp = sruLine.getMlp();
                    }
                    if(mlp != null) {
                        try {
                            String st_pfu = mlp.getPFUPort();
                            // "NONE" means no PFU is attached, so nothing is sent.
                            if(!st_pfu.equalsIgnoreCase("NONE")) {
                                String[] splitPFU = st_pfu.split("-");
                                String pfuNumber = splitPFU[1];
                                String pfuPort = splitPFU[2];
                                int number = new Integer(pfuNumber);
                                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                if(pfu != null && pfu.isEnabled()) {
                                    String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                    if(status.equals("1")) {
                                        String command = thisModel.getCommands(pfuNumber, pfuPort);  
                                        if(command.equals("1")) {
                                             thisModel.setCommand(pfuNumber, pfuPort, "0");
                                        } else {
                                            thisModel.setCommand(pfuNumber, pfuPort, "1");
                                       }
                                    }   
                                    thisModel.sendCommandPFUPortStatus(pfuNumber, pfuPort);
                                }
                            }
                        } catch (StringIndexOutOfBoundsException sioobe) {}
                         
                    }  
                        
                    // Refreshes the table even when the row has no MLP or no PFU.
                    refreshThisTable();
                } catch (TimeoutException ex) {
                    processWindow.stop();   
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                                    GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString(
                "ProcessWindow.MSG.Preparing"), this, 20000);
    }
    
    /**
     * Builds one "aid - description" line for each response line that is not "COMPLD" and whose
     * ERR_DESC has at least two "-" separated tokens. The first token is the error code that gets
     * translated. With no response lines, the overall error description is used instead. Nothing
     * is shown if the text ends up empty.
     */
    public void exceptionParser(TL1ErrorException exc) {
        String msg = "";
        CLine[] lines = exc.getTL1Error().getLines();
        StringBuffer buff = new StringBuffer();
        if (lines.length > 0) {
            for (int i = 0; i < lines.length; i++) {
                String errorDesc =
                        (String) lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";
                StringTokenizer token = new StringTokenizer(errorDesc, "-");
                if (!errorDesc.equalsIgnoreCase("COMPLD")) {
                    MLPAid aid = (MLPAid) lines[i].getPropertyValue(
                            MLPProperty.ENTITY_VER);
                    if (token.countTokens() >= 2) {
                        error = token.nextToken().toString().trim();
                        buff.append(aid);
                        buff.append(" - ");
                        buff.append(error.replaceAll(error,
                                ParserTl1Error.getErrorDesc(error)));
                        buff.append("\n");
                    }
                }
            }
        } else {
            buff.append(exc.getTL1Error().getErrorDescription().trim());
        }
        if (!buff.toString().isEmpty()) {
            MessageDialog.showNotificationDialog(buff.toString());
        }
    }
    
    /**
     * Column 0 holds the row's check box (Boolean) and column 2 holds its SRULine. The result
     * lists the aids of checked rows in table order and is empty when none are checked.
     */
    public CAid[] getSelectedPortIdList() {
        ArrayList<CAid> list = new ArrayList<CAid>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount == true) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
                if(line != null) {
                    list.add(line.getAid());
                }
            }
        }
        CAid[] aids = new CAid[list.size()];
        list.toArray(aids);
        return aids;
    }

    /**
     * Uses the first selected entity, so a selection is required.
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
            if(!st_pfu.equalsIgnoreCase("NONE")) {
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                String pfuPort = splitPFU[2];

                int number = new Integer(pfuNumber);
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                if(pfu != null && pfu.isEnabled()) {                          
                    if (thisModel.getRemoteControlDipswitch(pfuNumber)!= null && thisModel.getRemoteControlDipswitch(pfuNumber) == 1) { 
                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                        if(status.equals("1")) {  
    
                        }
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException sioobe) {}     
    }
    
    /**
     * Returns null when the selected row is not checked.
     */
    public CAid getSelectedPortId() {
        CAid aid = null;
        Boolean amount = (Boolean) (table.getValueAt(table.getSelectedRow(), 0));
        if (amount) {
            SRULine line = (SRULine) table.getValueAt(table.getSelectedRow(), 2);
            return line.getAid();
        }
        return aid;
    }
    
    /**
     * Returns the last checked row whose aid equals aid, or -1 if there is none. Unchecked rows
     * are never matched.
     */
    public int getRow(CAid aid) {
        int ret = -1;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
                if (line.getAid().equals(aid)) {
                    ret = k;
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns the row's aid only if that row is checked; otherwise it returns null.
     */
    public CAid getAid(int row) {
        CAid aid = null;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount == true) {
                if ( k == row) {
                    aid = ((SRULine) table.getValueAt(k, 2)).getAid();
                }
            }
        }
        return aid;
    }
    
    /**
     * Returns the indexes of checked rows in ascending order.
     */
    public Integer[] getSelectRows() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for ( int k = 0; k < table.getRowCount(); k++ ) {
            Boolean amount = (Boolean) (table.getValueAt( k, 0 ));
            if (amount) {
                list.add( k );
            }
        }
        Integer[] rows = new Integer[ list.size() ];
        list.toArray( rows );
        return rows;
    }
    
        public void setChoicePort1() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem(), true);
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }

       /**
        * The PFU part of the second table is refreshed only when both combo boxes select the same
        * port. A failed comparison, such as no selection in the first box, leaves it false.
        */
       public void setChoicePort2() {
          TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
          boolean refrehsPFU = false;
          try {
              refrehsPFU = comboboxPorts1.getSelectedItem().equals(comboboxPorts2.getSelectedItem());
          } catch (Exception ex) {}    
          mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem(), refrehsPFU); 
          hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem()); 
      }

      /**
       * Adds an empty 8-bit BitSet for each enabled PFU that feeds a checked row. A PFU shared by
       * several rows gets one entry, because a later put replaces the earlier one. Rows with
       * "NONE" as the PFU port get no entry.
       */
      public HashMap<PFU, BitSet> initMap(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
        	  (TopologyTestDialogModel) model;
          MLP[] mlps = thisModel.getAssignedMlps();
          CAid[] aids = getSelectedPortIdList();
          int mlpLength = mlps.length;     
	  for (int i = 0; i < mlpLength; i++) { 
              for( int j = 0; j < aids.length; j++) {
                  MLP mlp = mlps[i]; 
                  if(mlp.getAid().equals(aids[j])) { 
                      try {
                          String st_pfu = mlp.getPFUPort();
                          if(!st_pfu.equalsIgnoreCase("NONE")) {
                              String[] splitPFU = st_pfu.split("-");
                              String pfuNumber = splitPFU[1];
                              int number = new Integer(pfuNumber);
                              PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                              if(pfu != null && pfu.isEnabled()) {
                                  map.put(pfu, new BitSet(8) );    
                              }
                          }
                      } catch (StringIndexOutOfBoundsException sioobe) {} 
                  }
              }
          }
          return map;
      }
      
      /**
       * Power-cycles the PFU ports of the checked rows, but only ports whose command is currently
       * "1". The ports are switched off, the table is refreshed, then they are switched back on
       * and refreshed again, so the device sees an off state before the on state. Fault state is
       * reset last, and only for the PFUs that were touched.
       */
      public void pfuPortsOffOn() {
          TopologyTestDialogModel thisModel =
        	  (TopologyTestDialogModel) model;
          MLP[] mlps = thisModel.getAssignedMlps();
          CAid[] aids = getSelectedPortIdList();
          HashMap<PFU, BitSet> map =  new HashMap<PFU, BitSet>(8);
          // initMap must run first: it puts a BitSet for every enabled PFU of a checked row, so
          // map.get(pfu) below never returns null for those PFUs.
          map = initMap(map);         
          int mlpLength = mlps.length;     
	  for (int i = 0; i < mlpLength; i++) { 
              for( int j = 0; j < aids.length; j++) {
                  MLP mlp = mlps[i]; 
                  if(mlp.getAid().equals(aids[j])) { 
                      try {
                          String st_pfu = mlp.getPFUPort();
                          if(!st_pfu.equalsIgnoreCase("NONE")) {
                              // The PFU port string is split on "-": element 1 is the PFU number
                              // and element 2 is the port number, which is also the BitSet index
                              // (1..8).
                              String[] splitPFU = st_pfu.split("-");
                              String pfuNumber = splitPFU[1];
                              String pfuPort = splitPFU[2];
                              int number = new Integer(pfuNumber);
                              int port = new Integer(pfuPort);
                              PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                              if(pfu != null && pfu.isEnabled()) {
                                   if("1".equals(pfu.getCommands(port))){
                                      // Bit n stands for port n, matching the 1-based index that
                                      // setCommand uses.
                                      map.get(pfu).set(port);
                                  }
                              }
                          }
                      } catch (StringIndexOutOfBoundsException sioobe) {} 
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
       * Writes "0" into the command string of each mapped PFU at every port whose bit is set. PFUs
       * are numbered from 1 to getPFUCount(), and only enabled PFUs that are in the map are
       * changed.
       */
      public void setPFUPortsOff(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      String commands = pfu.getCommands();
                      for(int index = 1; index <= 8; index++) {
                          if(map.get(pfu).get(index)) {
                              commands = setCommand(commands, index, "0");
                          }
                      }
                      pfu.setCommand(commands);
                  }
              }
          }   
      }
      
      /**
       * The same walk as setPFUPortsOff, but it writes "1" into the flagged ports.
       */
      public void setPFUPortsOn(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      String commands = pfu.getCommands();
                      for(int index = 1; index <= 8; index++) {
                          if(map.get(pfu).get(index)) {
                              commands = setCommand(commands, index, "1");
                          }
                      }
                      pfu.setCommand(commands);
                  }
              }
          }   
      }
   
    /**
     * Resets faults only on the PFUs that took part in the off/on cycle.
     */
    public void initFltPFU(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      pfu.initFlt();
                  }
              }
          }   
      }
      
    /** Returns commands with the character at the 1-based index replaced by command. */
    public String setCommand(String commands, int index, String command) {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < commands.length(); i++) {
            if(i == index - 1) {
                buf.append(command);
            } else {
                buf.append(commands.charAt(i));
            }
        }
        return commands = buf.toString();
    }
    
    @Override
    public void getFromModel() {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;
        MLP[] mlps = mlpModel.getAssignedMlps();
        int mlpLength = mlps.length; 
	// Any assigned MLP with a line test source counts as a running test. That switches the start
	// button text and enables the stop button; otherwise stop stays disabled.
	for (int i = 0; i < mlpLength; i++) { 
            MLP mlp = mlps[i];
            if(mlp.getLntestsrc() != null) {
               buttonStartTest.setText(continuityText);  
               isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);
      
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return TopologyTestDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return ((TopologyTestDialogModel) model).performEdit();
    }

    @Override
    public void performRefresh() {
        ((TopologyTestDialogModel) model).getTableInfo(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * super.setModelObject must run first so that model is set. Table data is loaded before the
     * columns and the column 0 editor are applied, and the agent listener is added only when there
     * is a model.
     */
    @Override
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

    private void createRefreshTimer() {
        // Reloads the table every 25000 ms until dispose stops the timer.
        refreshTimer = new Timer(25000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData(true);
            }
        });
    }

    @Override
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

    /**
     * Returns null unless the network element, its pair model and that model's CO are all present.
     */
    public MetaLightNE getMetaLightNE() {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null) {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        //currently there is no such thing
    }

    /**
     * Picks the column set for the repeater count. The table width grows by 80 per hop, from 491
     * at one hop to 1051 at eight. The info panel stays 731 wide up to four hops and then matches
     * the table width. fendMap ties the far-end line of the last hop to column 9. Any other count
     * uses the PFU column set with NEND.
     */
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

    @Override
    public Action[] getActions() {
        int i = 0;
        // Returns two actions: Refresh, which reloads the table data, and the dialog's Cancel.
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }
}
