package com.dalmetro.connection;

import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginDialogLogic;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;

/**
 * The <code>AutoConnectManager</code> object performs operations
 * such as adding a device to the links tree, connecting and logging in.
 * The advantage of this unit is that it separates the UI 
 * model from the user actions model It allows this part 
 * to change without a major change in the UI model
 *
 */
public class AutoConnectManager{
    
    /**
     * A clone of the parent's parameters, so changing the IP and name here leaves the parent
     * untouched.
     */
    private final transient ConnectionParameters connectionParameters;
    private final transient String parentIP;

    
    /**
     * The constructor
     * @param newParentIP the IP address of the parent device
     * @param ip the IP address of the current device
     * @param parentConnectionParameters the connection parameters of the parent device 
     * 
     */
    public AutoConnectManager(String newParentIP,String ip,ConnectionParameters parentConnectionParameters){
        // The clone is taken before the IP and name are set, so the parent keeps its own values; a
        // null parent parameters object throws here.
        this.connectionParameters = (ConnectionParameters)parentConnectionParameters.clone();
        this.connectionParameters.setIp_address(ip);
        // The name is the IP, which is also the key used with NeMng below.
        this.connectionParameters.setName(ip);
        parentIP = newParentIP;
    }
    /**
     * The constructor for an ML40 CPE device
     * @param tidToConnect the TID of the device to connect to
     * @param newParentIP the URL of the parent device
     * @param ip the URL of the current device
     * @param parentConnectionParameters the connection parameters of the parent device 
     * 
     */
    public AutoConnectManager(String tidToConnect,String newParentIP,String ip,ConnectionParameters parentConnectionParameters){
        this.connectionParameters = (ConnectionParameters)parentConnectionParameters.clone();
        this.connectionParameters.setML40Cpe(true);
        this.connectionParameters.setIp_address(ip);
        this.connectionParameters.setName(tidToConnect+" ("+ip+")");
        parentIP = newParentIP;
    }

    /**
     * The constructor for a 3RD party device
    */
    public AutoConnectManager(String tidToConnect,String newParentIP,String ip,ConnectionParameters parentConnectionParameters, boolean is3RdParty){
        this.connectionParameters = (ConnectionParameters)parentConnectionParameters.clone();
        this.connectionParameters.setCpe3rdParty(true);
        this.connectionParameters.setIp_address(ip);
        this.connectionParameters.setName(tidToConnect+" ("+ip+")");
        parentIP = newParentIP;
    }
    
    /**
     * The method to connect to the device
     */
    public void connectToDevice(){
        if 
          ((parentIP!=null) && (connectionParameters!=null)){
            try{
                // The link must be added to the tree first, because that is what creates the
                // element that NeMng looks up next.
                GlobalResources.getLinksTreePanel().addElementToTree(parentIP,new Link(connectionParameters));
                NetworkElement networkElement=NeMng.getInstance().getNe(connectionParameters.getName());
                DebugUtil.println("try Login To IP "+connectionParameters.getName(),DebugUtil.MEDIUM);
                
                if (networkElement != null){
                    networkElement.getConnectionManager().setConnectionParameters(connectionParameters);
                    // Login is skipped when the element is already logged in, so a repeat call
                    // does not log it in again.
                    if (!NEConnectionStatus.LOGGED_IN.equals(networkElement.getCurrStatus())) {
                        loginAction(networkElement);
                    }
                }
            }
            catch (RuntimeException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the parameters straight to LoginDialogLogic, with no tree node and no element lookup.
     */
    public void connectToLLDP(String jartype, String portAid){
        if 
          (connectionParameters!=null){
            try{
                LoginDialogLogic.connectLLDP(connectionParameters, true, jartype, portAid);
            }
            catch (RuntimeException e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The method to connect to the 3RD party device
     */
    public void connectTo3RDPartyDevice(){
        // Adds the node and stores the parameters but does not log in; parentIP is not checked for
        // null here.
        GlobalResources.getLinksTreePanel().add3RdPartyElementToTree(parentIP,new Link(connectionParameters));
    	DebugUtil.println("connectTo3RDPartyDevice "+connectionParameters.getName(),DebugUtil.MEDIUM);
        NetworkElement networkElement=NeMng.getInstance().getNe(connectionParameters.getName());
        if (networkElement != null){
            networkElement.getConnectionManager().setConnectionParameters(connectionParameters);
        }
    }
    
    /**
     * The method to connect to the ML40 CPE device
     */
    public void connectToML40CpeDevice(){
        // As with the 3rd party case, this adds the node and stores the parameters without logging
        // in.
        GlobalResources.getLinksTreePanel().addML40CpeElementToTree(parentIP,new Link(connectionParameters));
    	DebugUtil.println("connectToML40CpeDevice "+connectionParameters.getName(),DebugUtil.MEDIUM);
        NetworkElement networkElement=NeMng.getInstance().getNe(connectionParameters.getName());
        if (networkElement != null){
            networkElement.getConnectionManager().setConnectionParameters(connectionParameters);
        }
    }
    
    /**
     * The method to log in to the device
     * it calls the method from the <code>NetworkElement</code> object
     * once the user press the Login button
     * @param networkElement the <code>NetworkElement</code> of the device which is going to connect and be logged in
     */
    protected void loginAction(NetworkElement networkElement) {
        // The true argument is passed on to doOK, which also receives this manager's cloned
        // parameters.
        networkElement.getLoginDialogLogic().doOK(connectionParameters,true,networkElement);
    }

}
