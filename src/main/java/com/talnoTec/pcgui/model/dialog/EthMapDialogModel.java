package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.EthMap;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.Tokenizer;

/**
 * MetaEthernet Configuration - EthMap
 */
public class EthMapDialogModel extends DialogModel {

    private CEthAid eth;
    private String oldSdu1Ports;
    private String oldSdu2Ports;

    ///////////////////
    // Initial Data  //
    ///////////////////
    @Override
	public void initFromView( ConfigView view ){
        super.initFromView(view);
        // Registers this model for agent changes on the EthMap set, so a dialog built from a view
        // hears later map updates.
        getMetaLightNE().getEthMapSet().addAgentChangeListener(this);
    }

    @Override
    public void initFromDialog( IVersionNetworkElement ver ){}

    ///////////////////
    // Commit        //
    ///////////////////
    @Override
	public boolean performEdit(){
        try {
            // The old SDU1 and SDU2 port strings go with the new map so the set can compare the
            // previous state with the requested one.
            getMetaLightNE().getEthMapSet().updateEthMap(eth, oldSdu1Ports, oldSdu2Ports);
        } catch (TL1ErrorException e) {
            // A TL1 error with no description shows no dialog; the edit reports failure.
            if (e.getTL1Error().getErrorDescription() != null) {
                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
            }
            return false;
        }
        return true;
    }

    @Override
	public Object[] getTitleParams(){
        return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public MetaLightNE getMetaLightNE(){
        return ne;
    }

    //////////////////
    // Getters      //
    //////////////////
    /**
     * Sets the Eth Aid
     * @param eth Ethernet Aid
     */
    public void setEth(CEthAid eth) {
        this.eth = eth;
    }

    /**
     * Sets the Sdu1 Ports
     * @param oldSdu1Ports Sdu1 Ports
     */
    public void setOldSdu1Ports(String oldSdu1Ports) {
        this.oldSdu1Ports = oldSdu1Ports;
    }

    /**
     * Sets the Sdu2 Ports
     * @param oldSdu2Ports Sdu2 Ports
     */
    public void setOldSdu2Ports(String oldSdu2Ports) {
        this.oldSdu2Ports = oldSdu2Ports;
    }

    /**
     * Gets the Eth Aid
     * @return Ethernet Aid
     */
    public CEthAid getEth() {
        return eth;
    }

    /**
     * Gets the array of Sdu1 Ports
     * @return The array of Sdu1 Ports
     */
    public String[] getOldSdu1Ports() {
        // Splits the stored string on "&": "1&3&4" gives {"1","3","4"}.
        Tokenizer t = new Tokenizer(oldSdu1Ports, "&");
        String[] oldSdu1 = new String[t.countTokens()];
        // Fills the array from the last index down to zero; the order of the result still matches
        // the token order.
        for(int i = t.countTokens(); i-->0;){
            oldSdu1[i] = t.getTokenAt(i);
        }
        return oldSdu1;
    }

    /**
     * Gets the array of Sdu2 Ports
     * @return The array of Sdu2 Ports
     */
    public String[] getOldSdu2Ports() {
        Tokenizer t = new Tokenizer(oldSdu2Ports, "&");
        String[] oldSdu2 = new String[t.countTokens()];
        for(int i = t.countTokens(); i-->0;){
            oldSdu2[i] = t.getTokenAt(i);
        }
        return oldSdu2;
    }

    /**
     * Get all ETH maps.
     * @return The array of ETH maps
     */
    public EthMap[] getEthMaps(){
        return ne.getEthMapSet().getEthMaps();
    }

    /**
     * Set the default values to selected.
     * @param eth the port number to set the default values for.
     */
    public void setDefaultEthMap(CEthAid eth){
        ne.getEthMapSet().defaultEthMap(eth);
    }

    /**
     * Set the default values for all eth ports.
     */
    public void setDefaultAllEthMap(){
        ne.getEthMapSet().defaultAllEthMap();
    }
}
