/*
 * Builds the panel for deleting an SNMP trap destination. The panel holds one checkbox that asks
 * whether to apply the delete to the peer node as well. The checkbox label is filled in from the
 * model's node configuration and TID. A warning that names the destination is always shown.
 * performEdit runs the model's edit and then, if the box is ticked, deletes from the peer.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteSNMPTrapDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteSNMPTrapDialogContent extends DialogContent {
	GridBagLayout gridBagLayout = new GridBagLayout();
	MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();

	public DeleteSNMPTrapDialogContent(ControlDialog newControlDialog)  {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean skipEditWhenNoUserInput() { return false; }

	/**
	 * The peer delete runs only after the local model edit. This method returns true whatever that
	 * edit did.
	 */
	public boolean performEdit() {
		model.performEdit();
		if(ch_applyPeer.isSelected()){
		    ((DeleteSNMPTrapDialogModel)model).deleteFromPeer();
		}
		return true;
	}

	public Class<? extends DialogModel> getModelClass(){
		return DeleteSNMPTrapDialogModel.class;
	}
	
	/**
	 * For example, a CO node puts RT in the first placeholder of the label and the model's TID in
	 * the second.
	 */
	public void getFromModel(){
		// the peer is the opposite side of this node's configuration
		ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.ApplyPeer"),
				model.getNodeonfig() == NodeConfig.CO ? NodeConfig.RT: NodeConfig.CO, model.getTID()));
	}

	public boolean needWarning(){
		return true;
	}

	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.WarnMsg"),
									((DeleteSNMPTrapDialogModel)model).getDestination() );
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout);

		// getFromModel replaces this label once the model is known.
		ch_applyPeer.setText("Apply to Peer (temporary text)");
		// A weightx of 1.0 with NONE fill and WEST anchor keeps the checkbox at its natural size
		// on the left. The 150-pixel right inset reserves room after it.
		this.add(ch_applyPeer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));
	
	}
	
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	/**
	 * Being static, this lets callers get the TL1 string (DLT with TRAPDEST) without building the
	 * dialog.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.TRAPDEST);
	}
	
}
