/*
 * Dialog model for the bridge's Ciscoctrlby2cp setting: the setter stages a value on the bridge,
 * and performEdit or updateAgent pushes it to the agent with refresh on.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;

import javax.swing.SwingUtilities;

public class CiscoChangeDialogModel extends DialogModel {

  public CiscoChangeDialogModel() {
    super();
  }

  public boolean performEdit() {
    ne.getBridge().updateAgent(true);
    return true;
  }

  public MetaLightNE getMetaLightNE() {
    return ne;
  }

  public BoolYN getCiscoctrlby2cp() {
    return ne.getBridge().getCiscoctrlby2cp();
  }

  public void setCiscoctrlby2cp(BoolYN component) {
    ne.getBridge().setCiscoctrlby2cp(component);
  }

  public void updateAgent() {
    // On the Swing event thread, the update is queued on the TL1 worker and reruns there, so the
    // agent call never runs on the event dispatch thread.
    if (SwingUtilities.isEventDispatchThread()) {
      // Rerun off the event dispatch thread
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          updateAgent();
        }
      });
    } else ne.getBridge().updateAgent(true);
  }

}
