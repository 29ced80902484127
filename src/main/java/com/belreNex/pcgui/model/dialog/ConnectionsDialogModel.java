package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDType;
import com.belreNex.metalight.Connection;
import com.belreNex.metalight.ConnectionsGroup;
import com.belreNex.metalight.T3Port;
import com.belreNex.mlenum.ConnPriority;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * A model for the modal dialog that edits connections.
 */
public class ConnectionsDialogModel extends MultipleEntitiesDialogModel{

    /**
     * Applies the settings to all selected connections as a group.
     */
    ConnectionsGroup handler;
    
    /**
     * initialize this model from the view
     * we keep the selected entities
     * @param view
     **/
    @Override
    public void initFromView(ConfigView view) 
    {        
        super.initFromView(view);
        // Built after the base init, since it needs ne and the selected entities set there.
        handler=new ConnectionsGroup(ne);
        handler.setEntities(this.entities);
    }

   
    public boolean isATMConnection(){
        // ATM means the system DS3 type is ATM and the first selected entity is a T3 port; only
        // entities[0] is checked.
        return ne.getSystemParams().getDS3Type()==DS3Type.ATM && ne.getEntity(entities[0].getAid()) instanceof T3Port;
    }
    
    public boolean isEthConnection(){
        // Only the first entity decides whether the selection is Ethernet.
        return entities[0].getAid().getAIDType()==AIDType.ETH;
    }
    
    /**
     * For ATM, returns the shared bandwidth only if all selected connections agree; for example
     * 10, 10, 12 gives null so the field shows mixed. Ethernet uses the first connection only.
     */
    public Integer getRequierdBandwidth(){
        Integer ret=null;
        if(isATMConnection()){
            for (int i=0;i<entities.length;i++)
            {
                Connection conn=(Connection)entities[i];
                Integer bwreq=conn.getBWRequired();
                if(ret==null)
                    ret=bwreq;
                else if(!ret.equals( bwreq)){
                    ret=null;
                    break;
                }
            }
        }else if(isEthConnection()){
            Connection conn=(Connection)entities[0];
            ret=conn.getBWRequired();
        }
        return ret;
    }
    
    public void setPriority(ConnPriority p){
        handler.setPriority(p);
    }
    
    public void setRequiredBandwidth(Integer bwreq){
        // Connections that are neither ATM nor Ethernet ignore the bandwidth.
        if(isATMConnection())
            handler.setRequiredBW(bwreq);
        else if(isEthConnection())
            handler.setRequiredBWEthernet(bwreq);
    }
    
    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        handler.update();
        return true;
    }

     /**
     * called when done is pressed
     * @param b - the ok button state
     */
    public void setEnabled(Boolean b){
        handler.setEnabled(b);
        // Sets the handler and the local flag together so the two do not diverge.
        enabled = b;
    }
    
    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */

    @Override
    public Object[] getTitleParams() {
        // An Ethernet title names the CPE unit from the first index of the first aid.
        if (isEthConnection())
            return new Object[]{GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(entities[0].getAid().getIndexes()[0])};
        return super.getTitleParams();   
    }
    
    /**
     *return the connection that should be configured
     */
    public Connection getEthConnection(){
        return (Connection)this.entities[0];
    }
    
    
}
