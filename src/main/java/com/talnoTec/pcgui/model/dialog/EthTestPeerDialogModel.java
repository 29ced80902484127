/*
 * Backs a dialog that runs and shows a peer-to-peer test on one Ethernet port. setAidToTest picks
 * the port. refreshTestData fetches that port's test object, registers this model as its change
 * listener and refreshes it. The getters then read status and result fields from that cached
 * object.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.TestEthernetPort;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.model.DialogModel;

/**
 * Test Peer to Peer Dialog Model
 */
public class EthTestPeerDialogModel extends DialogModel {

    private CEthAid ethAid;
    private TestEthernetPort testEthernetPort;

    /**
     * performEdit below likewise returns true without sending any edit.
     */
    @Override
    public boolean needsInitialization(){
        return true;
    }
    @Override
    public boolean performEdit(){
        return true;
    }

    //////////////////
    // Getters      //
    //////////////////
    /**
     * Sets the test Ethernet Port Aid
     * @param aid Aid
     */
    public void setAidToTest(CEthAid aid){
        ethAid = aid;
    }
    /**
     * These getters read the object cached by refreshTestData, so that call must come first or the
     * field is still null.
     */
    public ProgStatus getTestEthStatus(){
        return testEthernetPort.getTestEthStatus();
    }
    public ProgStatus gesTestEthResult(){
        return testEthernetPort.gesTestEthResult();
    }
    public BoolYN getTestEthSense(){
        return testEthernetPort.getTestEthSense();
    }
    public EthMode getTestEthAmode(){
        return testEthernetPort.getTestEthAmode();
    }
    public MDIType getTestEthAmdi(){
        return testEthernetPort.getTestEthAmdi();
    }
    public BoolYN getTestEthAFlowCtrl(){
        return testEthernetPort.getTestEthAFlowCtrl();
    }
    public String getTestEthTimeStamp(){
        return testEthernetPort.getTestEthTimeStamp();
    }

    /**
     * Refresh the test data and attach all the listeners.
     */
    public void refreshTestData(){
        if(ne == null || ethAid == null){
            return;
        }
        testEthernetPort = ne.getEthernetPort(ethAid).getTestEthernetPort();
        if(testEthernetPort != null){
            // Removing before adding means each refresh leaves one registration, even when refresh
            // is called repeatedly.
            testEthernetPort.removeAgentChangeListener(this);
            testEthernetPort.addAgentChangeListener(this);
            testEthernetPort.refresh();
        }
    }

    /**
     * Start the peer to peer test.
     */
    public void startTestEth(){
        // Looks the test object up again rather than using the cached field. ne and ethAid must
        // already be set, since nothing here checks them for null.
        TestEthernetPort testEthernetPort =  ne.getEthernetPort(ethAid).getTestEthernetPort();
        if(testEthernetPort != null){
            testEthernetPort.startTestEthPeer();
        }
    }
}
