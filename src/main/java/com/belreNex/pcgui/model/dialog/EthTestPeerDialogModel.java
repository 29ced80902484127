/*
 * Backs a dialog that runs a peer test on one Ethernet port and shows the results. setAidToTest
 * picks the port. refreshTestData then fetches that port's test entity, listens to it and
 * refreshes it. The getters read status, result, sense, mode, MDI, flow control and timestamp from
 * that entity. startTestEth starts the peer test, and performEdit changes nothing.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.TestEthernetPort;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.pcgui.model.DialogModel;

public class EthTestPeerDialogModel extends DialogModel {

	
	private CEthAid ethAid;
	private TestEthernetPort testEthernetPort;

	
	/**
	 * These getters need refreshTestData to have found a test port first, because testEthernetPort
	 * is set nowhere else.
	 */
	public ProgStatus getTestEthStatus() { return testEthernetPort.getTestEthStatus(); }
	public ProgStatus gesTestEthResult() { return testEthernetPort.gesTestEthResult(); }
	public BoolYN getTestEthSense() { return testEthernetPort.getTestEthSense(); }
	public EthMode getTestEthAmode() { return testEthernetPort.getTestEthAmode(); }
	public MDIType getTestEthAmdi() { return testEthernetPort.getTestEthAmdi(); }
	public BoolYN getTestEthAFlowCtrl() { return testEthernetPort.getTestEthAFlowCtrl(); }
	public String getTestEthTimeStamp() { return testEthernetPort.getTestEthTimeStamp(); }
	
	public void refreshTestData() {
		if (ne != null && ethAid != null) {
			testEthernetPort = ne.getEthernetPort(ethAid).getTestEthernetPort();
			if (testEthernetPort != null) {
				// Removing before adding keeps the model from being registered twice when
				// refreshTestData runs again.
				testEthernetPort.removeAgentChangeListener(this);
				testEthernetPort.addAgentChangeListener(this);
				testEthernetPort.refresh();
			}
		}
	}
	
	public void startTestEth() {
		// Looks the test port up afresh instead of using the field, so it works without a prior
		// refreshTestData, but ethAid must be set.
		TestEthernetPort testEthernetPort = ne.getEthernetPort(ethAid).getTestEthernetPort();
		if(testEthernetPort != null) {
			testEthernetPort.startTestEthPeer();
		}
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	public void setAidToTest(CEthAid aid) {
		ethAid = aid;
		
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}

	
}
