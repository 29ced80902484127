/*
 * Dialog content for a system reboot, built on the parent reboot form. performEdit first runs the
 * parent's edit. It then reads the selected boot phase, reboots the attached connection, and for a
 * FACTORY phase also removes the node if it is connected over TCP. Its single TL1 command is INIT
 * on SYS.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SystemRebootDialogModel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class SystemRebootDialogContent extends ParentSystemRebootDialogContent
{
    public SystemRebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    
	/**
	 * The parent's edit runs first. The selected value is then cast to BootPhase, and a FACTORY
	 * choice adds the node removal after rebootAttached().
	 */
	public boolean performEdit() {
		super.performEdit();
		BootPhase bootPhase = (BootPhase) getButtonGroup().getSelectedEnumValue();
		getNetworkElement().getConnectionManager().rebootAttached();
		if (bootPhase.equals(BootPhase.FACTORY))
			getNetworkElement().removeNodeIfTcpConnection();
		return true;
		
	}
	
	public Class<? extends DialogModel>  getModelClass() {
		return SystemRebootDialogModel.class;
	}
	
	public boolean skipEditWhenNoUserInput() {
        return false;
    }
	
    private void jbInit() throws Exception {
        // The label sits in row 3 with weighty 1.0, so it takes the spare vertical space. Its
        // 300-pixel right inset widens that row.
        JLabel jLabel1 = new JLabel();
        //add empty jlabel to move all components up to avoid strange layout
        addComponentToDialog(jLabel1,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
    }
	
    public String[] getTl1OperationConmmands() {
        return new String[] { getTl1Command() };
    }

    
    /**
     * Returns one command, so getTl1OperationConmmands wraps it in a one-element array.
     */
    public static  String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS);
    }

}
