package com.dalmetro.connection;

import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;

/**
 * The <code>RemoteConnectManager</code> object  
 * performs operations on the model such as connecting and logging in 
 * to a remote device. 
 * The advantage of creating this unit is that it separates the 
 * UI model from the user actions model and allows this part to 
 * change without a major change in the UI model
 *
 */
public class RemoteConnectManager {
    
    /**
     * A clone of the parent's parameters, whose IP and name are both set to the TID of the remote
     * device.
     */
    private final transient ConnectionParameters connectionParameters;
    private final transient String parentIP;
    private final transient Object pairModel;
    private final transient int index;
    private final String jarName ;
    
     /**
     * The constructor
     * @param newParentIP the IP address of the parent device
     * @param tid the TID of the current device
     * @param parentConnectionParameters the connection parameters of the parent device 
     * @param pair the pair model object
     * 
     */
    public RemoteConnectManager(String newParentIP,String tid,ConnectionParameters parentConnectionParameters,Object pair, int peerIndex, String jar){
        this.connectionParameters = (ConnectionParameters)parentConnectionParameters.clone();
        // For a remote device the TID is stored in the IP field, because the device is reached
        // through the proxy and not by its own address.
        this.connectionParameters.setIp_address(tid);
        this.connectionParameters.setName(tid);
        this.parentIP = newParentIP;
        this.pairModel = pair;
        this.index=peerIndex;
        this.jarName=jar;
        
   }
    
    /**
     * The method to connect to the device
     */
    public void connectToDevice(){
        DebugUtil.println("remote connection to "+connectionParameters.getName()); 
        NetworkElement networkElement=NeMng.getInstance().getNe(connectionParameters.getName());
        if (networkElement != null){
            // Proxy parameters must be set before the login, because okRemote goes through the
            // pair model and peer index.
            networkElement.setProxyParameters(pairModel, connectionParameters.getName(),connectionParameters,index,jarName);
            networkElement.getConnectionManager().setConnectionParameters(connectionParameters);
            loginAction(networkElement);
        }
        else
            System.out.println("RemoteConnectManager.connectToDevice() network element is null");
    }

    
    /**
     * The method to log in to the device
     * it calls the method from the <code>NetworkElement</code> object
     * once the user press the Login button
     * @param networkElement the <code>NetworkElement</code> of the device which is going to connect and be logged in
     */
    protected void loginAction(NetworkElement networkElement) {
        // Login goes through the pair, with the peer index and jar name, and not through doOK as
        // in AutoConnectManager.
        networkElement.getLoginDialogLogic().okRemote(connectionParameters,pairModel,index,connectionParameters.getName(), jarName, networkElement);
    }
}
