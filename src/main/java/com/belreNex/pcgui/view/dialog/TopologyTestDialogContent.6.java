package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

@SuppressWarnings("serial")
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

	/** Expected line test source for each termination point */
	private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<TerminationPoint, TerminationPoint>();
	private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<TerminationPoint, Location>();
	private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();
	private Timer refreshTimer;

	// Controls
	private final DialogComboBox comboboxPorts1 = new DialogComboBox();
	private final DialogComboBox comboboxPorts2 = new DialogComboBox();	
	private final DynamicButton buttonStopTest = new DynamicButton();
	private final DynamicButton buttonStartTest = new DynamicButton();

	private static final String startText;
	private static final String continuityText;

	private TopologyTestDialogModel thisModel;




	//Event Handlers
	/** This Event Handler starts when Port1 combobox changes.*/
	private ItemListener comboboxPortsItemListener1 = new ItemListener() {
		@Override
		public void itemStateChanged(final ItemEvent evt) {

			setChoicePort1();
		}
	};

	/** This Event Handler starts when Port2 combobox changes.*/
	private ItemListener comboboxPortsItemListener2 = new ItemListener() {
		@Override
		public void itemStateChanged(final ItemEvent evt) {

			setChoicePort2();
		}
	};


	/** This Event Handler starts when Select MLP lines button is clicked.*/
	private void buttonSelectLinesActionPerformed(final ActionEvent evt) {

		if (isSelected()) {			
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);	
			// Listeners are removed before the items are cleared and refilled, so rebuilding the
			// lists does not fire setChoicePort1 or setChoicePort2.
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);	
			comboboxPorts1.removeAllItems();
			comboboxPorts2.removeAllItems();
			List<Object> list = new ArrayList<Object>();
			// Index 0 is always the NONE entry, so index 1 is the first selected port when any
			// exist.
			list.add(CEthAid.NONE());
			CAid[] aids = getSelectedPortIdList();			
			for (int i = 0; i < aids.length; i++){
				list.add(aids[i]);
			}

			comboboxPorts1.setItems(list);
			comboboxPorts2.setItems(list);
			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);
				// Only port 1 is preselected here, and ChoiceAduo follows that choice.
				ChoiceAduo();
			}
		}
	}


	/** This method performs clicking the Select MLP lines button in abstract model before window open.*/	
	private void addSelectLines() {

		if (isSelected()) {
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);	
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);	
			comboboxPorts1.removeAllItems();
			// This NONE item is removed again by setItems below, assuming setItems replaces the
			// contents.
			comboboxPorts1.addItem(CEthAid.NONE());
			comboboxPorts2.removeAllItems();	
			List<Object> list = new ArrayList<Object>();
			list.add(CEthAid.NONE());				
			CAid[] aids = getSelectedPortIdList();

			for (int i = 0; i < aids.length; i++){
				list.add(aids[i]);				
			}

			comboboxPorts2.setItems(list);
			comboboxPorts1.setItems(list);
			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);	
				// Unlike the button handler, this path preselects the first port in both combo
				// boxes and does not call ChoiceAduo.
				comboboxPorts2.setSelectedIndex(1);  		
			}
		}
	}

	/** This Event Handler starts when Start Test button is clicked.*/
	private void buttonStartTestActionPerformed(ActionEvent evt) {	
		if(isTestStarted()) {
			if (isSelected()) {
				// The start button has two roles. It reads startText before the first start and
				// continuityText afterwards, so the button label decides which action runs.
				if ( buttonStartTest.getText().equals(startText)) {
					startTest();	   
					buttonStartTest.setText(continuityText);	
					buttonStopTest.setEnabled(true);

				} else {
					continuityTest();
				}
			} else { //else for isSelected()					
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
			} 	
		}
	}

	/** This method checks if it is possible to execute the test according to Testing option. 
	 */	
	private boolean isTestStarted() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
		CAid[] aids = getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		String error = "";
		String warning = "";
		boolean testStart = true;

		/** Checking selected by user option */
		if (aids.length % 2 == 1) {
			error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
			testStart = false;
		} else

			/** Checking if MLP entity can be tested */
			for (MLP mlp : mlps) {  
				for (int j = 0; j < aids.length; j++) {
					if (mlp.getAid().equals(aids[j])) {
						// st_pfu holds the same value as mlp.getPFUPort(); the split further down
						// reads it again instead of calling the getter.
						String st_pfu = mlp.getPFUPort();
						if (mlp.getPFUPort().equals("NONE")) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned"); 
							testStart = false;
						} else if (!mlp.getPrimaryState().equals(PrimaryState.OOS_MT)){ 
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended"); 
							testStart = false;				
						} else if (mlp.isTestFailed()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
							testStart = false;	
						} else if (mlp.isLoopbackOperated() || mlp.isToneOperated() || mlp.isInTestAccess() || mlp.isTDROperated()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation"); 
							testStart = false;	

							/** Checking if entity have DUO */
						} else if (mlp.getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
							if (mlp.getAduo()!=null && mlp.getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
								error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned"); 
								testStart = false;
							} else {
								warning = GlobalResources.getLocalString("TopologyTestDialogContent.Warning.isDuoNotAssigned");											
							}
						} else if  (mlp.getAduo()!=null && !mlp.getDuo().equals(mlp.getAduo().toString())){
							warning = GlobalResources.getLocalString("TopologyTestDialogContent.Warning.isDuoNotQualsAduo");

						} else if (mlp.isTested() && mlp.getAduo() == null){
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned"); 
							testStart = false;

							/** Checking current port */
						} else {
							if (!st_pfu.equalsIgnoreCase("NONE")) {
								// The PFU port string is read as dash-separated fields: the second
								// is the PFU number and the third is the port on that card. A
								// value with fewer than three fields throws here, before any
								// dialog is shown.
								String[] splitPFU = st_pfu.split("-");
								String pfuNumber = splitPFU[1];  
								String pfuPort = splitPFU[2]; 
								int port =  new Integer(pfuPort);
								int number = new Integer(pfuNumber);
								PFU pfu = thisModel.getMetaLightNE().getPFU(number); 
								if (pfu == null) {
									// An unknown PFU number skips the remaining port checks for
									// this MLP. The test may still start if no other MLP sets an
									// error.
									continue;
								} else /** Checking PFU card description */ 
									if (pfu.getDescription()!=null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
										error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUDescription"), pfu.getDescription());
										testStart = false;
									} else if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
										error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlProblem");
										testStart = false;
									} else if (pfu.getRemoteControlDipswitch()!=null && pfu.getRemoteControlDipswitch()==0) {
										error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
										testStart = false;
										/** Checking if PFU is working */
									} else if ("0".equals(pfu.getOperational(port))){
										if ("1".equals(pfu.getDipswitches(port)) && "0".equals(pfu.getCommands(port))){
											error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUOff"); 
											testStart = false;	
										}
										/** Checking if PFU shows a fault */
									} else if (mlp.isTestCompleted()){
										PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
										if (pfuLines != null)								
											for (int lineCount = 0; lineCount < pfuLines.length;  lineCount++){
												if (pfuLines[lineCount].getPort().toString().equals(st_pfu)) {
													if (pfuLines[lineCount].getFlt()!= null && !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.EMPTY)
															&& !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.UNDERLOAD) && !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.UNBALANCE)) {
														error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUFlt"), GlobalResources.getLocalString(pfuLines[lineCount].getFlt()));
														testStart = false;	

													} if (testStart && pfuLines[lineCount].getLastFlt() != null && !pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.EMPTY) && 
															!pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.UNDERLOAD) && !pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.UNBALANCE)) {
														error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"), GlobalResources.getLocalString(pfuLines[lineCount].getLastFlt()));
														testStart = false;
													}	  
												}
											}
									}
							}  
						}
					}
				}
			}					  
		// A warning alone does not block the test, but declining the warning dialog does. The
		// warning is shown before any error, even when an error was also found.
		if ((!warning.equals("")) && (!MessageDialog.showWarningDialog(warning))) {
			testStart = false;	  	
		}
		if (!testStart && error!= null && !error.equals("")) {
			MessageDialog.showErrorDialog(error);
		}
		return testStart;
	}


	/** This method checks if at least one selected MLP has an Aduo unit. 
	 * @return <code>true</code> when at least one selected MLP has an Aduo unit.
	 */
	private boolean isHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
		CAid[] aids = getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = false;

		for (MLP mlp : mlps) {
			for (int j = 0; j < aids.length; j++) {
				if (mlp.getAid().equals(aids[j])){
					if (mlp.getAduo() != null){
						isHaveAduo = true;
						// This continue only goes on to the next aid, so the scan keeps going
						// after a match. The result is the same, because the flag only moves one
						// way.
						continue;
					}
				}
			}
		}
		return isHaveAduo;
	}  

	/** This method checks if all selected MLPs have Aduo units. 
	 * @return <code>true</code> if all selected MLPs have Aduo units.
	 */
	private boolean isAllHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
		CAid[] aids = getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = true;

		for (MLP mlp : mlps) {
			for (int j = 0; j < aids.length; j++) {
				if (mlp.getAid().equals(aids[j])){
					// One selected MLP without an ADUO is enough to make the result false.
					if (mlp.getAduo()==null){
						isHaveAduo = false;
						continue;
					}
				}
			}
		}
		return isHaveAduo;
	}


	/** This method prepares Process Window and send it to Test Steps.
	 * @param point the MLP entity easy understandable code
	*/
	private void TestAutoStarted(final TerminationPoint point) {
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(), true);
		processWindow.setDelayTimerForClose(timers.get(point));
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				TestSteps(point);
				processWindow.setFinished(true);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// executeTDR is posted to the event thread so it runs after TestSteps has
						// finished on the worker thread.
						executeTDR(convertPoitToLocal.get(point));
					}
				}); 
				// The refresh timer is restarted from the worker thread once the automatic steps
				// are done.
				refreshTimer.start();
				DebugUtil.println("Test Status - Start refresh Timer ",5);
			}
		}, GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"), this, 0, false);

		// This loop polls every 5000 ms on the calling thread while the process window reports a
		// timeout. It shows the error at most once and then leaves.
		while (processWindow.isTimeOut())
			try{
				Thread.sleep( 5000 );
				if(processWindow.isTimeOut())
				{
					MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
					break;
				}
			}catch(Exception exp)
			{
				DebugUtil.println("TDRStatisticDialogContent::createTDR " +exp.toString());
			}

	}


	/** This is test realization according to Testing option.
	 * @param point the MLP entity easy understandable code
	 * */
	public void TestSteps(TerminationPoint point) {

		TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
		CAid[] aids = getSelectedPortIdList();
		SRULine sruLine = getSelectedEntity();
		MLP mlp = null;
		if (sruLine != null){
			mlp = sruLine.getMlp();
		}

		/** If MLP is in testing 
		 * stopping the test */

		if (mlp.isTested()) {
			// A test already running is stopped first. The 5000 ms wait gives the element time
			// before the state is refreshed and the !isTested() check below reads it.
			try {
				thisModel.StopTest(aids);
				Thread.sleep(5000);
				refreshForAuto(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** Starting the test */

		if (!mlp.isTested()) {
			try {
				// pfuPortsOffOn runs before StartTest, which is the same order used in
				// startTest().
				pfuPortsOffOn();	    	
				thisModel.StartTest(aids);
				Thread.sleep(5000);
				thisModel.getMetaLightNE().refreshEntities(aids);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** Checking if test needs Continuity testing */

		while (mlp.getLntestsrc()!= null && !mlp.getLntestsrc().equals(lnTestSrc.get(point))) {
			try {
				/** Refresh and waiting for execute Continuity testing*/

				refreshForAuto();
				Thread.sleep(25000);

				/** This is a Continuity testing*/

				if (mlp.isTestCompleted()) {
					thisModel.ContinuityTest(aids);
				}

				if (mlp.isTestFailed()){		
					return;			
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** Waiting for test result*/

		while (mlp.isTestInProgress())
			try {
				/** refresh and waiting */
				refreshForAuto();
				Thread.sleep(25000);

				if (mlp.isTestFailed()){
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		/** Last refresh */

		try {
			// The wait comes before the final refresh so the last result is read after the element
			// settles.
			Thread.sleep(25000);
			refreshForAuto();
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}	




	/** This Event Handler starts when Power button is clicked.*/
	private void buttonPWRActionPerformed(java.awt.event.ActionEvent evt) {

		// The selected row is -1 when no row is selected, and it is passed to operatePWR
		// unchanged.
		int row = table.getSelectedRow();		    	
		operatePWR(row);    	   
		refreshThisTable();
	}





	/** This Event Handler starts when Stop Test button is clicked.*/
	@SuppressWarnings("unused")
	private void buttonStopTestActionPerformed(ActionEvent evt) {
		if (isSelected()) {
			StopTest();
			buttonStartTest.setText(startText);
			buttonStopTest.setEnabled(false);
		}
	}




	/** This Event Handler starts when Remove button is clicked.*/
	public void buttonRemoveRestoreActionPerformed(final ActionEvent e) {

		// As with power, -1 is passed to removeRestore when no row is selected.
		int row = table.getSelectedRow();				
		removeRestore(row);
		refreshThisTable();
	}




	/** This Event Handler starts when Set MLP Duo button is clicked.*/
	@SuppressWarnings("unused")
	private void buttonSetMLPDuoActionPerformed(final ActionEvent evt) {

		if (isHaveAduo()) {
			if (!isAllHaveAduo()) {
				// A warning is shown if only some selected MLPs have an ADUO, and nothing is set.
				// An error is shown if none have one.
				MessageDialog.showWarningDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.MLPDoesn'tHaveAduo"));
			} 
			else {
				final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
				processWindow.start(new Runnable() {
					@Override
					public void run() {	
						CAid[] aids = getSelectedPortIdList();
						thisModel.setMLPDuo(aids);			
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 30000);
			}
		}

		else {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.AllMLPDoesn'tHaveAduo"));
		}
	}




	// Testing 

	/** This method checks if entity is selected. (The checkbox checked)
	 * @return <code>true</code> when at least one entity is selected
	 */
	public boolean isSelected(){

		for(int k=0; k< table.getRowCount(); k++){
			Boolean amount = (Boolean) table.getValueAt(k, 0);
			// Unboxing throws if a cell in column 0 holds null.
			if(amount == true){
				return true;
			}
		}
		return false;
	}

	/** This method starts Test */


	public void startTest()
	{
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
					// The timer is stopped during the request and restarted after it. If the model
					// is null, the early return leaves the timer stopped.
					refreshTimer.stop();
					if (thisModel == null) {return;}	
					CAid[] aids = getSelectedPortIdList();
					pfuPortsOffOn();	    	
					thisModel.StartTest(aids);
					refreshTimer.start();
					refreshEntityTableData(false);
				} 
				catch (TimeoutException exc) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
					return;
				} // catch (timeout)
				catch (TL1ErrorException exc) {
					exceptionParser(exc);
					processWindow.stop();
				} // catch (TL1 error)	    	 
			} // run				 
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
	}




	/** This method performs Continuity Test.*/


	public void continuityTest()
	{
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
					refreshTimer.stop();
					if (thisModel == null) {return;}	
					CAid[] aids = getSelectedPortIdList();
					// Here the timer is restarted before ContinuityTest, not after as in
					// startTest.
					refreshTimer.start();
					thisModel.ContinuityTest(aids);
					refreshEntityTableData(false);
				} 
				catch (TimeoutException exc) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
					return;
				} // catch (timeout)
				catch (TL1ErrorException exc) {
					exceptionParser(exc);
					processWindow.stop();
				} // catch (TL1 error)	    	 
			} // run				 
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
	}



	/** This method performs Stop Test.*/


	public void StopTest()
	{		
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
					refreshTimer.stop();
					if (thisModel == null) {return;}
					CAid[] aids = getSelectedPortIdList();
					thisModel.StopTest(aids);
					// The timer stays stopped until the table is refreshed.
					refreshTimer.stop();
					refreshEntityTableData(false);					    	
					boolean isTestInProgress = false;
					MLP[] mlps = thisModel.getAssignedMlps();
					Integer[] rows = getSelectRows();				
					for (int i = 0; i < mlps.length; i++) {
						for (int j = 0; j < rows.length; j++) {
							// Here the MLP index is matched against the selected table row, so
							// mlps and the table rows are assumed to be in the same order.
							if (i == rows[j].intValue() && mlps[i].isTested()) {
								isTestInProgress = true;
							}
						}
					}
					// The process window is stopped early only when no selected MLP is still
					// tested. Otherwise it waits out the 20000 ms.
					if (!isTestInProgress) {
						processWindow.stop();
					}
					refreshTimer.start();
				}
				catch (TimeoutException exc) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
					return;
				} // catch (timeout)
				catch (TL1ErrorException exc) {
					processWindow.stop();
					exceptionParser(exc);
				} // catch (TL1 error)	    	 
			} // run				 
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
	}  


	/** This method refresh selected PFU ports. */
	public void refreshSelectedLines() {
		final TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
		thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()  {
			@Override
			public void run() {
				try{
					if (thisModel == null) {return;}
					if (model.isSupported(SupportItem.PFU_CARD)) {
						// When the element supports a PFU card, only PFU number 1 is refreshed.
						// When it supports PFUs in P2MP, all PFUs are refreshed.
						thisModel.getMetaLightNE().getPFU(1).refresh();
					}
					else if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
						thisModel.getMetaLightNE().refreshPFUs(false); 
					}
				}
				catch (TL1ErrorException exc) {
					String msg = "";
					// Each line of the error is placed on its own row, so the message starts with
					// a newline.
					CLine[] lines = exc.getTL1Error().getLines();
					for (int i = 0; i < lines.length; i++) {
						msg += "\n" + lines[i].toString();
					}
					MessageDialog.showErrorDialog(msg);
				}
			}	
		});
	}

}
