package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;

public class TopologyTestDialogContent
		extends DialogContent
		implements AgentChangeListener {
	
	private static final HashMap<String,Icon> icons = new HashMap<String,Icon>();
	private final DynamicButton buttonStartTest = new DynamicButton();
	class IconPair {
		public Icon ico1;
		public Icon ico2;
		public String str1;
		public String str2;
		public boolean status1;
		
		IconPair (String str,String ico1, String ico2, boolean enable) {
			this.ico1 = icons.get(ico1);
			this.ico2 = icons.get(ico2);		
			this.str1 = str;
			this.status1 = enable;	
		}
	}
	
	public IconPair getIcons(int column,Object value,String hop,int row) {
		String first="", second="";
		boolean status=false;
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		SRULine line = (SRULine)value;		
		MLP[] mlps = thisModel.getAssignedMlps();
		IconPair iconP;		
		if (hop != null) {
			// With a hop value, both icons start as "R" and change to "G" only when valid data is
			// found below.
			iconP = new IconPair(hop,"G","R",false);
			first = "R";
			second = "R";			
		} else {
			iconP = new IconPair("","","",true);
		}
		/**
		 * Checks if the line is mapped to the MLP of this row.
		 */
		if(mlps[row].getAid().equals(line.getAid())) {
			//get the lines for that mlp
			SRULine[] lines = thisModel.getMetaLightNE().getSruLineSet().getSRULine(mlps[row].getAid());
			for(int i = 0;i < lines.length;i++) {							
				if(lines[i] == null)continue;
				//dont show data that has the status of HISTORY				
				if(lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(oddLines.get(column))) {					
					if(lines[i].getDataValidity() != null) {
						if(!lines[i].getDataValidity().equals("HISTORY"))
							first = "G";
					}						
				}
				//check the even line of this column
				if(lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(evenLines.get(column))) {
					if(lines[i].getDataValidity() != null) {
						if(!lines[i].getDataValidity().equals("HISTORY")) {
							second = "G";
							// The returned status follows only the even line's validity; the odd
							// line does not affect it.
							status=true;
						}
					}					
				}
					
			}
		} 
		// The earlier icon lookups in the constructor are overwritten here. The key "" gives
		// whatever icon is stored under the empty key, or null.
		iconP.ico1 = icons.get(first);
		iconP.ico2 = icons.get(second);
		iconP.status1 = status;
		return iconP;
	}
	//maps each column to a TerminationPoint
	private static final HashMap<Integer,TerminationPoint> oddLines;
	private static final HashMap<Integer,TerminationPoint> evenLines;
	/**
	 * This maps a termination point to its column, so the line-test source of an MLP can be turned
	 * into the column that shows its result.
	 */
	private final HashMap<TerminationPoint,Integer> hops = new HashMap<TerminationPoint, Integer>();
	private static final String EMPTY;
	private static final String NoSignal;
	private static final String NoSync;
	private static final String PfuFlt;
	private static final String InProgress;
	private static final String TrafficFLT;
	private static final String HWFLT;
	private static final String InComplete;
	
	private String setHopsValue(Object value,int column) {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		String setText = EMPTY;
		boolean flag=false;
		// Every call enables this component before the text is worked out.
		setEnabled(true);		
		MLP[] mlps=thisModel.getAssignedMlps();	
		SRULine line=(SRULine)value;
		final boolean isSupportLineTestProgress = thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp();
		for (MLP mlp : mlps) {
			if(mlp.getAid().equals(line.getAid())) {
				
			
			try{
				if((hops != null) && (mlp != null) && (mlp.getLntestsrc() != null)){					
					Integer lineSrc=hops.get(mlp.getLntestsrc());
					// Text is produced only in the column that matches the MLP's line-test source;
					// in every other column the cell stays EMPTY.
					if((lineSrc != null) && (column == lineSrc)) {
						
							try {
								String valueCell="";
								flag=false;
									
								// A PFU failure takes precedence over the test state, so no test
								// progress or result is shown while it lasts.
								if(isPFUFail(mlp.getPFUPort())){
									valueCell=PfuFlt;
									if (line.getHop(column) == null){
										setText = valueCell;
									}
									else{
										setText = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell,String.valueOf(line.getHop(column)));
									}
									
								}else
								if (mlp.isTestFailed()) {
									// For a unit with a duo but no aduo, the partner is matched by
									// its aid string; in the aduo case, the aid object is compared
									// directly. If the partner's PFU failed, the status is
									// InComplete rather than a line-level fault.
									if((mlp.getDuo() != null)&&(mlp.getAduo() == null)){//the unit belongs in a duo
										for (MLP mlp2:mlps){
											if( mlp2.getAid().toString().equals(mlp.getDuo())){
												if(isPFUFail(mlp2.getPFUPort())){
													valueCell=InComplete;
													flag=true;
												}
											}
										}
									}else if(mlp.getAduo() != null){//the unit belongs in a duo									
										for (MLP mlp2:mlps){
											if( mlp2.getAid().equals(mlp.getAduo())){
												if(isPFUFail(mlp2.getPFUPort())){
													valueCell=InComplete;
													flag=true;
										}
									}
								}
							}
							// The line-level faults are checked in order: LOS first, then FACFLT,
							// then EQPTFLT, and NoSync otherwise.
							if(!flag){
								if(mlp.isLos()){
									valueCell = NoSignal;	
								}else								
									if(((mlp.getLinetestLpbk() != null) && (mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)))){
										valueCell = TrafficFLT;
								}else if((mlp.getLinetestLpbk()!=null)&&(mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))){
									valueCell = HWFLT;
								}else valueCell =	NoSync;
							}
							if (line.getHop(column) == null){
								setText = valueCell;
							}
							else{
								// When a hop value is present, it is appended through the
								// localized pattern, with the status as argument 0 and the hop as
								// argument 1.
								setText = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell,String.valueOf(line.getHop(column)));
							}
						} else if (mlp.isTestInProgress()) {
								if (isSupportLineTestProgress) {
									// From TL1 7.3.0 upward, the actual progress value is shown,
									// or an empty string if none has been reported; older versions
									// show only the generic in-progress text.
									setText = (mlp.getLineTestRepProgress() == null) ? "" : mlp.getLineTestRepProgress().toString();
								} else {
									setText = InProgress;
								}
						} else if (mlp.isTestCompleted()) {
							if (line.getHop(column) != null) {
								setText = String.valueOf(line.getHop(column));
							}
						}
						// A synchronised MLP disables the start-test button as a side effect of
						// rendering, and this method never turns it back on.
						if (mlp.isSync()) {
							buttonStartTest.setEnabled(false);
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
	return setText;
}
	  
private void setHistoryEnableDisable(SRULine line,int column,JComponent comp) {
	TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	MLP[] mlps = thisModel.getAssignedMlps();
	for(MLP mlp:mlps) {
		if(mlp.getAid().equals(line.getAid())) {
			SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
			// Missing inventory data for an MLP leaves the component's enabled state unchanged.
			if(lines == null)continue;
			for(int i = 0;i < lines.length;i++) {							
				if(lines[i] == null)continue;
				//dont show data that has the status of HISTORY
				if(lines[i].getTerPoint() != null) {
					// Only the odd termination point of the column decides enabling. A matching
					// line marked HISTORY, in any letter case, disables the component; otherwise
					// it is enabled. Later matches override earlier ones.
					if(lines[i].getTerPoint().equals(oddLines.get(column))) {
						if(lines[i].getDataValidity() != null && lines[i].getDataValidity().equalsIgnoreCase("HISTORY"))
							comp.setEnabled(false);
						else
							comp.setEnabled(true);
					}
				}
			}
		}
	}
}
/**
 * This function sets the background color 
 * according to the line test source termination point.
 */
private void updateBackground(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column,Component c){
	
	TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	final Integer[] rows = getSelectRows();
	final CAid[] aids =  this.getSelectedPortIdList();
	MLP[] mlps = thisModel.getAssignedMlps();
	boolean isFailed = false;
	boolean isHWFailed = false;
	
	// The default colours are reset first because renderer components are reused across cells, and
	// an earlier yellow would otherwise carry over.
	c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
	c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
	
	// Only rows that are currently selected are recoloured beyond the default selection and
	// background colours.
	for (int count = 0; count < rows.length; count++) {	
		if(row == rows[count]) {
			for (int i = 0 ;i <mlps.length; i++) {
				for(int j = 0;j < aids.length;j++) {
					MLP mlp = mlps[i];
					if(mlp.getAid().equals(aids[j])) {
						
						isFailed = false;
						isHWFailed = false;
						//set test report for the line test source column
						if(mlp.getLntestsrc() != null) {
							if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
								// The check i == row ties the MLP's index in the assigned array to
								// the table row, so rows must keep the order of getAssignedMlps.
								if(column == 4 && i == row) // NEND column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
								if(column == 5 && i == row) // line 2 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
								if(column == 6 && i == row) // line 4 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
								if(column == 7 && i == row) // line 6 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
								if(column == 8 && i == row) // line 8 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
								if(column == 9 && i == row) // line 10 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
								if(column == 10 && i == row) // line 12 column
									setTestReport(c, mlp);
							} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
								if(column == 11 && i == row) // line 14 column
									setTestReport(c, mlp);
							}
						}
						//change color of long line fault
						try {
						// The failed state covers a failed test or a failed PFU, unless the
						// loopback is EQPTFLT; an EQPTFLT loopback is handled by the HW branch
						// below, which highlights only the source column and not its neighbour.
						if((mlp.isTestFailed() == true || isPFUFail(mlp.getPFUPort())) && (mlp.getLinetestLpbk() != null && !mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT) || mlp.getLinetestLpbk() == null))
							isFailed = true;						
						if(mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))
							isHWFailed = true;
						if(isFailed) {
        					if(mlp.getLntestsrc() != null) {
        						if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
        							// For a NEND source, columns 4, 1 and 3 of the row are
        							// highlighted; for a LINE_n source, the source column and the
        							// column to its left are highlighted.
        							if((column == 4 && i == row) || (column == 1 && i == row)||(column == 3 && i == row)) {
                						c.setBackground(Color.yellow);
                						// The continue moves on to the next selected aid, so once
                						// one rule colours the cell, nothing later in this pass
                						// overrides it.
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
        							if((column == 5 && i == row) || (column == 4 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
        							if((column == 6 && i == row) || (column == 5 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
        							if((column == 7 && i == row) || (column == 6 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
        							if((column == 8 && i == row) || (column == 7 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
        							if((column == 9 && i == row) || (column == 8 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
        							if((column == 10 && i == row) || (column == 9 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
        							if((column == 11 && i == row) || (column == 10 && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						}		
        					}
        				} else if (isHWFailed) {
        						if(mlp.getLntestsrc() != null) {
            						if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
            							if(column == 4 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
            							if(column == 5 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
            							if(column == 6 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
            							if(column == 7 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
            							if(column == 8 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
            							if(column == 9 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
            							if(column == 10 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
            							if(column == 11 && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						}
            					}
        				}
        			} catch(Exception e) {
    				e.printStackTrace();				
    				}				
					}
				}
			}
		}
	}
}
/**
 * This method checks if the pfu associated to the line failed
 */
private final boolean isPFUFail(String st_pfu){
	TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	int number;
	PFULine[] pfuLines;
	PFU pfu;
	boolean pfuFail=false;
	
	// Only a port string other than "NONE" is examined, and it must contain a "-": the second
	// dash-separated field is parsed as the PFU number, so a port with no dash throws
	// ArrayIndexOutOfBounds and a non-numeric field throws NumberFormatException. A null port
	// throws NullPointerException here.
	if(!st_pfu.equalsIgnoreCase("NONE")){
		String[] splitPFU=st_pfu.split("-");
		String pfuNumber = splitPFU[1]; //extracts the pfu number
		number = new Integer(pfuNumber);
		pfu=thisModel.getMetaLightNE().getPFU(number);
		// A unit-level description other than EMPTY fails every port on that PFU without looking
		// at the per-port monitoring data.
		if(pfu != null) {
			//check if Pfu failure in the device(if yes the line fails)
        	if(pfu.getDescription() != null &&  !pfu.getDescription().equals(PFUAlarmsType.EMPTY))
        		pfuFail=true;
        	else{
        		pfuLines=pfu.getLineMonitoring().getData();
        		if (pfuLines != null){
        			for (int j=0; j< pfuLines.length; j++) {
					//check if Pfu failure in the device
        				if((pfuLines[j].getPort().toString().equals(st_pfu))){
        					// A port counts as failed when either its current fault or its last
        					// fault is set to something other than EMPTY, UNDERLOAD or UNBALANCE,
        					// so those three never mark the line as failed on their own.
        					if((pfuLines[j].getFlt() != null) && (!pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) && !(pfuLines[j].getFlt().equals(PFUAlarmsType.UNDERLOAD))
        							&& !(pfuLines[j].getFlt().equals(PFUAlarmsType.UNBALANCE)) ||	pfuLines[j].getLastFlt() != null && !(pfuLines[j].getLastFlt().equals((PFUAlarmsType.EMPTY))) && !(pfuLines[j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD)) && !(pfuLines[j].getLastFlt().equals((PFUAlarmsType.UNBALANCE))))
        						pfuFail=true;
        				}
        			}
        		}
        	}
		}
	}
	return(pfuFail);
}
	
	private void setTestReport(Component c,MLP mlp) {
		if(mlp.isTestCompleted() || mlp.isTestFailed()) {
		}
	}
}
