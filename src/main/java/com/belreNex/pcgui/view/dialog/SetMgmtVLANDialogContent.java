/*
 * Single-checkbox dialog for the management VLAN command, built from the SET verb with the VLAN
 * and MGMT modifiers. getFromModel relabels the checkbox with the peer's node configuration and
 * TID. performEdit copies the checkbox state into SetMgmtVLANDialogModel and then delegates to the
 * model. The warning text is formatted with the model's VID.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SetMgmtVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SetMgmtVLANDialogContent extends DialogContent{
    final private MultiValueCheckBox jCheckBox1  = new MultiValueCheckBox();
    final private GridBagLayout gridBagLayout1 = new GridBagLayout();

    public SetMgmtVLANDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // This unformatted resource text is replaced by the formatted one in getFromModel.
        jCheckBox1.setText(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"));
        this.setLayout(gridBagLayout1);
        this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
    }

    /**
     * Returns false, so an untouched checkbox is not treated as a reason to skip the edit.
     */
    @Override
    public boolean skipEditWhenNoUserInput(){
        return false;
    }

    /**
     * The checkbox value must reach the model before model.performEdit runs, or the edit would use
     * a stale flag.
     */
    @Override
    public boolean performEdit(){
        ((SetMgmtVLANDialogModel)model).setMgmtInPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SetMgmtVLANDialogModel.class;
    }

    @Override
    public void getFromModel(){
        final  SetMgmtVLANDialogModel model = (SetMgmtVLANDialogModel) this.model;
        jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"),model.getPeerNodeConfig(), model.getPeerTID()));
    }

    @Override
    public boolean needWarning(){
        return true;
    }

    @Override
    public String getWarningMessage(){
        return MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.WarnMsg"), ((SetMgmtVLANDialogModel)model).getVid());
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return (new String[]{getTl1Command()});
    }

    static public String getTl1Command(){
        return(Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.VLAN, CommandModifier.MGMT));
    }

}
