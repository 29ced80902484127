/*
 * Edits the element's LLDP enable flag and transmit period. initFromView fetches the LLDP object,
 * the getters and setters work on it directly, and performEdit pushes the values with updateAgent
 * and always reports success.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.LLDP;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class LLDPConfigDialogModel extends DialogModel {

    /**
     * Transient, so it is skipped by Java serialization and must be refetched through
     * initFromView.
     */
    private transient LLDP lldp;



    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        lldp = ne.getLLDP();
    }


    @Override
    public boolean performEdit() {
        lldp.updateAgent();
        return true;
    }

    /**
     * return the title args to be shown in the dialog
     * @return an array containing the title parameters
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }



    public Integer getTxPeriod() {
        return lldp.getTxPeriod();
    }


    public BoolYN getEnable() {
        return  lldp.getEnable();
    }

    public void setTxPeriod(Integer component) {
        lldp.setTxPeriod(component);
    }

    public void setEnable(BoolYN component) {
        lldp.setEnable(component);
    }
}
