package com.zalvaLix.pcgui.view.dialog;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Renders the topology test table: per-column icons, hop cell text, history-based enabling and
 * yellow fault highlighting, all worked out from the MLPs the model says are assigned.
 */
public class TopologyTestDialogContent extends DialogContent {

	private static final HashMap icons = new HashMap();

	/**
	 * Keyed by table column. The value is the termination point whose monitoring entry drives the
	 * first icon of that column; evenLines does the same for the second icon.
	 */
	private static final HashMap oddLines;

	private static final HashMap evenLines;
	/**
	 * Maps a line test source to the single column where that test's result is shown.
	 */
	private static final HashMap<TerminationPoint, Integer> hops;
	private final DynamicButton buttonStartTest = new DynamicButton();
	private static final String EMPTY;
    private static final String NoSignal;
    private static final String NoSync;
    private static final String PfuFlt;
    private static final String InProgress;
    private static final String TrafficFLT;
    private static final String HWFLT;
    private static final String InComplete;

  /**
   * Icon keys are looked up in the shared icons map. str2 is never set here.
   */
  class IconPair{
	  public Icon ico1, ico2;
	  public String str1;
	  public String str2;
	  public boolean status1;
	 IconPair(String str1, String ic1, String ic2, boolean b){
		 this.ico1=(Icon)(icons.get(ic1));
		 this.ico2=(Icon)(icons.get(ic2));
		 this.str1=str1;
		 this.status1=b;
	 }
  };


  /**
   * curFR indexes the assigned MLPs and must be in range. Icons are green only for live monitoring
   * entries of this row's line at the column's termination points.
   */
  public IconPair getIcons (int col, Object value, String str1, int curFR){

	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

		SRULine sLine = (SRULine) value;
	   	MLP[] myLines =thisModel.getAssignedMlps();
	    boolean status=false;
	    String ic1="", ic2="";
	    IconPair iconP;
	    // With text, both markers start red and only turn green on a live match. Without text, no
	    // red default is applied.
	    if (str1 != null) {
	    	iconP=new IconPair(str1, "G", "R", false);;
	    	ic1="R";
	    	ic2="R";
	    }
	    else{
	    	iconP=new IconPair("","","", true);
	    }


	   // Only the MLP at curFR is checked. A row for any other line keeps its starting markers.
	   if (myLines[curFR].getAid().equals(sLine.getAid())){
			SRULine[] mm =myLines[curFR].getLineMonitoring().getData();
			for (int k=0; k<mm.length;k++) {

				if (mm[k] != null) {

					if ((mm[k].getTerPoint()!= null) && (mm[k].getTerPoint().equals(oddLines.get(col)))) {
							// HISTORY entries and entries with no validity never count as live.
							// The match here is case-sensitive.
							if ((mm[k].getDataValidity() != null)&&(!mm[k].getDataValidity().equals("HISTORY") )) {

									ic1="G";
					      }
					}
					if ((mm[k].getTerPoint()!= null) && (mm[k].getTerPoint().equals(evenLines.get(col)))) {
							if ((mm[k].getDataValidity() != null)&&(!mm[k].getDataValidity().equals("HISTORY") )) {

									ic2="G";
									// status is true only when the second, even-line entry is
									// live.
									status=true;
					      }
					}

				}
			}

		}

	    // These lookups replace the icons and status given to the constructor, so those values
	    // only matter through ic1 and ic2.
	    iconP.ico1 = ((Icon)(icons.get(ic1)));
	    iconP.ico2 = ((Icon)(icons.get(ic2)));
	    iconP.status1 = status;


	   return iconP;

}


  /**
   * Returns the cell text for one hop column. Text appears only in the column that hops assigns to
   * the matching MLP's test source. Every other column gets EMPTY, and if several MLPs match, the
   * last one wins.
   */
  private String setHopsValue(Object value,  int col) {
	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	  String setText = TopologyTestDialogContent.EMPTY;
	  boolean failFlag=false;

      setEnabled(true);
	  MLP myLines [] = thisModel.getAssignedMlps();
	  SRULine sLine=(SRULine) value;
	  for (int j=0;j<myLines.length; j++){
	      if (myLines [j].getAid().equals(sLine.getAid())){
		      if((hops !=null) && (myLines[j]!=null) && (myLines[j].getLntestsrc()!=null)&&(col==hops.get(myLines[j].getLntestsrc()).intValue())){

		          String valueCell="";
		          failFlag=false;
		          try{
			          // A PFU failure on the line's own port outranks every test state.
			          if (isPFUFail(myLines[j].getPFUPort())) {
			        	  valueCell=TopologyTestDialogContent.PfuFlt;
					      if (sLine.getHop(col) == null) {
					    	  setText=valueCell;

					      } else {
					    	  setText= MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell, String.valueOf(sLine.getHop(col))) ;

					      }
			          } else {
					          if (myLines[j].isTestFailed()) {
					        	  // the test is incomplete when the paired MLP has a PFU failure
					        	  if ((myLines[j].getDuo()!=null)&&(myLines[j].getAduo()==null)) {
						        	  for (int k=0; k< myLines.length; k++) {
						        		  if ((myLines[k].getAid().toString().equals(myLines[j].getDuo()))&&(isPFUFail(myLines[k].getPFUPort()))) {
						        			  valueCell=TopologyTestDialogContent.InComplete;
						        			  failFlag=true;
						        		  }
						        	  }
						          } else {
						        	  if (myLines[j].getAduo()!=null) {
						        		  for (int k=0; k< myLines.length; k++) {
							        		  if ((myLines[k].getAid().equals(myLines[j].getAduo()))&&(isPFUFail(myLines[k].getPFUPort()))) {
							        			  valueCell=TopologyTestDialogContent.InComplete;
							        			  failFlag=true;
							        		  }
							        	  }
						        	  }
						          }
						       // Checked in this order: loss of signal, then facility loopback
						       // fault, then equipment fault. Anything else falls back to NoSync.
						       if (!failFlag){
					              if (myLines[j].isLos()) {
					            	valueCell=TopologyTestDialogContent.NoSignal;
					              } else if ((myLines[j].getLinetestLpbk() != null)&& (myLines[j].getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT))){
					            	valueCell=TopologyTestDialogContent.TrafficFLT;
					              } else if ((myLines[j].getLinetestLpbk() != null)&& (myLines[j].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))) {
					            	valueCell=TopologyTestDialogContent.HWFLT;
					              } else {

					            	valueCell= TopologyTestDialogContent.NoSync;
						          }
						      }

					          // The localized ValueCell pattern gets the status text as argument 0
					          // and the hop value as argument 1.
					          if (sLine.getHop(col) == null) {
					        	  setText=valueCell;
						      } else {
						    	  setText= MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell, String.valueOf(sLine.getHop(col))) ;

						      }

					      } else if (myLines [j].isTestInProgress()) {
					          setText = TopologyTestDialogContent.InProgress;
					      } else if (myLines [j].isTestCompleted()) {
					    	  if (sLine.getHop(col) != null) {
							          setText = String.valueOf(sLine.getHop(col));
					    	  }
					      }

			          }
		          // The start button is only disabled here, never re-enabled.
		          if (myLines[j].isSync()) {
		        	  buttonStartTest.setEnabled(false);
		          }
		          } catch (Exception e) {
		        	  e.printStackTrace();
		          }
		      }
	      }
	  }
	  return setText;

}

  /**
   * The label is disabled when the line's inventory entry for the column's odd termination point
   * is HISTORY, ignoring case. Any other validity, including none, enables it. With no matching
   * entry the label is left as it was, and the last matching entry decides.
   */
  private void setHistoryEnableDisable (SRULine sLine, int col, JComponent label){

	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	  MLP[] myLines =thisModel.getAssignedMlps();

   	  for (int i=0; i<myLines.length;i++) {

   		  if (myLines[i].getAid().equals(sLine.getAid())){

   			SRULine[] tsrules=thisModel.getLineInvData(myLines[i].getAid());
       	  if (tsrules != null) {
       		  for (int k=0; k<tsrules.length;k++) {
       			  if (tsrules[k] != null){
       				if ((tsrules[k].getTerPoint()!= null) && (tsrules[k].getTerPoint().equals(oddLines.get(col)))) {
       					if ((tsrules[k].getDataValidity() != null)&&(tsrules[k].getDataValidity().equalsIgnoreCase("HISTORY") )) {

       						 label.setEnabled(false);
       			      }
       					else {
       						label.setEnabled(true);
       					}
       			} }
       		  }
			}

   		  }
   	  	}

}

  private void updateBackground (JTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int row, int column, Component component) {

		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		Integer[] rows = getSelectRows();
		CAid[] aids=getSelectedPortIdList();
		MLP[] myLines =thisModel.getAssignedMlps();
		boolean fault=false, hwFLT=false;

	    // Set the component's background and foreground to
	    // match table colors.
	    component.setBackground(isSelected ?
	      table.getSelectionBackground() : table.getBackground());
	    component.setForeground(isSelected ?
	      table.getSelectionForeground() : table.getForeground());

		// Highlighting applies only to selected rows. Row index i of the assigned MLPs must equal
		// the table row.
		for (int count=0; count < rows.length; count++) {

			if (row == rows[count].intValue()) {

				for (int i=0; i<myLines.length; i++) {
					for (int j=0; j<aids.length;j++) {
						if (myLines[i].getAid().equals(aids[j])) {
							fault=false;
							hwFLT=false;
							if (myLines[i].getLntestsrc() != null) {
								if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
									 // The test source column is 4 for NEND, then 5 through 11 for
									 // LINE_2 through LINE_14.
									 if (( column == 4) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
									 if (( column == 5) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
									 if (( column == 6) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
									 if (( column == 7) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
									 if (( column == 8) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
									 if (( column == 9) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
									 if (( column == 10) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
									 if (( column == 11) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 }
							}
							try {
								// This is a fault when the test failed or the PFU failed, unless
								// the loopback reports an equipment fault. A missing loopback
								// state still counts as a fault.
								if (((myLines[i].isTestFailed())||(isPFUFail(myLines[i].getPFUPort()))) &&
										((myLines[i].getLinetestLpbk() != null)&& !myLines[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)||
										(myLines[i].getLinetestLpbk() == null))) {
									  fault=true;
								  }
								if ((myLines[i].getLinetestLpbk() != null)&&(myLines[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))){
									hwFLT=true;
								}

								if (fault) {
									if (myLines[i].getLntestsrc() != null) {
										if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
											 // A fault marks the source column and the column
											 // before it. For NEND it also marks columns 1 and 3.
											 if ((( column == 4) && (i == row))|| ((( column == 1) && (i == row)))
													 || ((( column == 3) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
											 if ((( column == 5) && (i == row))|| ((( column == 4) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
											 if ((( column == 6) && (i == row))|| ((( column == 5) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
											 if ((( column == 7) && (i == row))|| ((( column == 6) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
											 if ((( column == 8) && (i == row))|| ((( column == 7) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
											 if ((( column == 9) && (i == row))|| ((( column == 8) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
											 if ((( column == 10) && (i == row))|| ((( column == 9) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
											 if ((( column == 11) && (i == row))|| ((( column == 10) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 }
									}

								} else if (hwFLT) {
									// An equipment fault marks only the source column, whether or
									// not the test failed.
									if (myLines[i].getLntestsrc() != null) {
										if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
											 if (( column == 4) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
											 if (( column == 5) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
											 if (( column == 6) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
											 if (( column == 7) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
											 if (( column == 8) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
											 if (( column == 9) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
											 if (( column == 10) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
											 if (( column == 11) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 }
									}
								}
							} catch (Exception e){
								e.printStackTrace();
							}

						}
					}

				}
			}

		}


 }

/**
 * Returns true when the PFU feeding this port, or the port's own line on it, has a fault. A port
 * without a dash or a digit in that place throws, and the callers catch it.
 */
private final boolean isPFUFail(String PFUPort){

	TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	boolean pfuFail=false;

	// "NONE" means no PFU feeds the port.
	if (!PFUPort.equalsIgnoreCase("NONE")) {
		 // the PFU number is the single digit following the dash in the port name
		 int k = PFUPort.indexOf("-");
		 // Only one character is read. For "A-3" the number is 3, and for "A-12" it is 1. Without
		 // a dash, the first character is used.
		 String num=PFUPort.substring(k+1, k+2);
		 int number =new Integer(num).intValue();
		 PFU myPFU=thisModel.getMetaLightNE().getPFU(number);
		 if (myPFU != null) {
			 // Any PFU-level alarm other than EMPTY fails every port on it. The per-line check
			 // runs only when there is none.
			 if ((myPFU.getDescription() != null)&&(!myPFU.getDescription().equals(PFUAlarmsType.EMPTY))){
				 pfuFail=true;
			 } else {
	            	PFULine pfuLines[] = myPFU.getLineMonitoring().getLineData();
	            	if (pfuLines != null) {
						for (int j=0; j<pfuLines.length;j++) {
							if (pfuLines [j].getPort().toString().equals(PFUPort)) {
					            // A current or last fault counts unless it is EMPTY, UNDERLOAD or
					            // UNBALANCE.
					            if (((pfuLines [j].getFlt() != null)&&(!pfuLines [j].getFlt().equals(PFUAlarmsType.EMPTY))&&
					            		(!pfuLines [j].getFlt().equals(PFUAlarmsType.UNDERLOAD))&&
					            		(!pfuLines [j].getFlt().equals(PFUAlarmsType.UNBALANCE)))||
					            		((pfuLines [j].getLastFlt() != null)&&(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.EMPTY))&&
					            		(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD))&&
					            		(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.UNBALANCE)))
					            		) {
					            		pfuFail=true;
					            }
					         }
			            }

	            	}
	            }
	     }
	   }


	return pfuFail;
	}

private void setTestReport(Component comp, MLP myMlp) {

	if ((myMlp.isTestCompleted())||(myMlp.isTestFailed())) {

	}

}

}
