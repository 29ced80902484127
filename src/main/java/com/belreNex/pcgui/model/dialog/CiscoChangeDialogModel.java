package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;

import javax.swing.SwingUtilities;

/**
 * A model for the modal dialog that changes cisco discovery mode.
 */

public class CiscoChangeDialogModel extends DialogModel {

    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit() {
        // Both this and updateAgent push the bridge settings with refresh requested.
        ne.getBridge().updateAgent(true);
        return true;
    }

    public MetaLightNE getMetaLightNE(){
        return ne;
    }

    public BoolYN getCiscoctrlby2cp() {
        return ne.getBridge().getCiscoctrlby2cp();
    }
                                                           
    public void setCiscoctrlby2cp(BoolYN component) {
        ne.getBridge().setCiscoctrlby2cp(component);
    }

    /**
     * updates the agent, moving the work off the event dispatch thread
     */
    public void updateAgent() {
        // Calls made on the event dispatch thread are handed to the TL1 worker, which reruns this
        // method off that thread, so the agent update never blocks the GUI.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater( 
                new Runnable() {
                    public void run() {
                        updateAgent();
                    }
                }
            );
            // Without this return the update would run both on the dispatch thread and again on
            // the worker.
            return;
        }
        ne.getBridge().updateAgent(true);
    }
}
