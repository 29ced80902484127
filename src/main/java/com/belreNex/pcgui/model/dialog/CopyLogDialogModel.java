package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Log;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Protocol;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.TechLogListDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LogListView;

/**
 * A model for the modal dialog that copies a log. Possibly to the PC.
 */
public class CopyLogDialogModel extends DialogModel{
    
    /**
     * Set by either initFromView or initFromDialog; every method below assumes it is not null.
     */
    private Log log;
    /**
     * Set only through initFromDialog; null after initFromView, which makes doCopyLog use the
     * plain copy.
     */
    private EQPTAid eqptAid;
    
    /**
     * initialize this model from the view
     * @param view
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        log = ne.getLog(((LogListView) view).getSelectedAID());
    }
    
    
    /**
     * return true if the first HSL is up. false otherwise.
     * @return true if the first HSL is up. false otherwise.
     */
    public boolean isHSLActive(){
        // Model 500 units are treated as never having an active HSL.
        if(getProductSupport().isModel500())
            return false;
        // Only the first HSL index is checked.
        return log.getMetaLightNE().getHSL(log.getMetaLightNE().getFirstIndexOfHSL()).isUp();
    }
    
    /**
     * return true if this NE is protected.
     * @return true if this NE is protected.
     */
    public boolean isLocalProtected(){
        return log.getMetaLightNE().getSystemParams().getSDUProt()==BoolYN.YES;
    }
    
    /**
     * return true if ACL on this is enabled.
     * @return true if ACL on this is enabled.
     */
    public boolean isACLEnabled(){
        return ne.getACL().isEnabled();
    }
    
    /**
     * return true if SDU card protection is supported and the peer is unavailable or protected.
     * @return true if SDU card protection is supported and the peer is unavailable or protected.
     */
    public boolean isPeerProtected(){
        // An unreachable peer counts as protected whenever SDU card protection is supported.
        return log.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) &&
            (!isPeerAvailable() || log.getMetaLightNE().getPair().getPeer().getISystemParams().getSDUProt()==BoolYN.YES);
    }
    
    /**
     * start the copy logs progress operation.
     * @param oper what to do with the log.
     * @param ip the destination ip address of the operation. (should be this user pc).
     * @param dir the directory of the destination.
     * @param proto the ftp protocol.
     */  
    public void doCopyLog(CopyLogOperation oper, IPAddress ip, String dir, Protocol proto, String uid, String pid){
        // All copy settings must be in place before the copy starts below.
        log.getCopyProgress().setCopyOperation(oper);
        log.getCopyProgress().setHost(ip);
        log.getCopyProgress().setDirectory(dir);
        log.getCopyProgress().setProtocol(proto);
        log.getCopyProgress().setFTPUser(uid);
        log.getCopyProgress().setFTPPassword(pid);
        // On SDU 4xx, a log that belongs to the non-active SDU is copied through that SDU's aid;
        // otherwise the normal copy runs. The aids are compared by their string forms.
        if (ne.getProductSupport().isSDU4xx() ) {
            if( ( ne.getNonActiveSDU()!=null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString())) )
                log.getCopyProgress().doCopyLog(eqptAid);
            else
                log.getCopyProgress().copyLog();
        } else
            log.getCopyProgress().copyLog();

    }
    
    /**
     * return the aid of this log.
     * @return the aid of this log.
     */
    public CAid getLogAID(){
        return log.getAid();
    }
    
    /**
     * return the IP address of this NE.
     * @return the IP address of this NE.
     */
    public String getHost(){
        return ne.getCommunication().getIPAddr().toString();
    }
    
    /**
     * return the user.
     * @return the user
     */
    public String getUser(){
        return ne.getPair().getUser(ne);
    }
    
    /**
     * return the password
     * @return the password
     */
    public String getPasswd(){
        return ne.getPair().getPassword(ne);
    }
    
    /**
     * perform the required edit operation (unused)
     */
    public boolean performEdit(){
        return true;
    }
    
    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        // The title prefix text is looked up from the aid prefix, as AIDPrefix.<prefix>.Single.
        return new Object[]{GlobalResources.getLocalString("AIDPrefix." + log.getAid().getPrefix() + ".Single"), log.getAid(), log.getEQPT()};
    }
    
    /**
     * init the model from another dialog. This is a special init for case of new/edit table.
     * @param dialog the tech log list dialog.
     */
    @Override
    public void initFromDialog(ModalDialog dialog) {
      super.initFromDialog(dialog);
      // Used when opened from the tech log list, which also provides the equipment aid.
      log = ne.getLog(((TechLogListDialog) dialog).getSelectedAID());
      eqptAid = ((TechLogListDialog) dialog).getEqptAid();
    }
    
    public EQPTAid getEqptAid() {
        return eqptAid;
    }


}
