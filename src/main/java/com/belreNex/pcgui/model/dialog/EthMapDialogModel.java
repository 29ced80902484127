/*
 * Backs the Ethernet map dialog. On initFromView the model registers itself as an agent change
 * listener on the NE's Ethernet map set. The view sets the Ethernet AID and the original port
 * lists of both SDUs as "&"-joined strings, and performEdit hands all three to updateEthMap. The
 * old lists go back to the view as arrays through the getters. The default actions reset one map
 * or all maps directly on the set, outside performEdit.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.EthMap;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.Tokenizer;

public class EthMapDialogModel extends DialogModel {

	private CEthAid eth;
	private String oldSdu1Ports; // "&" delimited string of original 1st SDU ports
	private String oldSdu2Ports; // "&" delimited string of original 2nd SDU ports

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// Registered so that changes to the maps reach this model.
		getMetaLightNE().getEthMapSet().addAgentChangeListener(this);
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
	}

	@Override
	public boolean performEdit() {
		try {
			getMetaLightNE().getEthMapSet().updateEthMap(eth, oldSdu1Ports, oldSdu2Ports);
		} catch (TL1ErrorException e) {
			// The TL1 error is shown only when it carries a description, but the edit fails either
			// way by returning false.
			if (e.getTL1Error().getErrorDescription() != null) {
				MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
			}
			return false;
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	// ========== Setters ==========
	public void setEth(CEthAid eth) {
		this.eth = eth;
	}
	public void setOldSdu1Ports(String oldSdu1Ports) {
		this.oldSdu1Ports = oldSdu1Ports;
	}
	public void setOldSdu2Ports(String oldSdu2Ports) {
		this.oldSdu2Ports = oldSdu2Ports;
	}

	// ========== Getters ==========
	public CEthAid getEth() {
		return eth;
	}
	public String[] getOldSdu1Ports() {
		Tokenizer t = new Tokenizer(oldSdu1Ports, "&");
		String[] oldSdu1 = new String[t.countTokens()];
		// Fills the array from the last index down, so slot i holds getTokenAt(i). With three
		// tokens, indexes 2, 1 and 0 are filled in that order.
		for (int i = t.countTokens(); i-- > 0;)
			oldSdu1[i] = t.getTokenAt(i);
		return oldSdu1;
	}
	public String[] getOldSdu2Ports() {
		// Same splitting as for the first SDU, applied to the second SDU's string.
		Tokenizer t = new Tokenizer(oldSdu2Ports, "&");
		String[] oldSdu2 = new String[t.countTokens()];
		for (int i = t.countTokens(); i-- > 0;)
			oldSdu2[i] = t.getTokenAt(i);
		return oldSdu2;
	}
	public EthMap[] getEthMaps() {
		return ne.getEthMapSet().getEthMaps();
	}

	// ========== Other Public Methods ==========
	public void setDefaultEthMap(CEthAid eth) {
		// Resets one map through the set at once, without waiting for performEdit.
		ne.getEthMapSet().defaultEthMap(eth);
	}
	public void setDefaultAllEthMap() {
		ne.getEthMapSet().defaultAllEthMap();
	}
}
