/*
 * Builds the body of an ERPS ring switch-over dialog: a bold message label and a combo box of port
 * directions, each shown with its link from the model. A constructor argument of "RELEASE" turns
 * it into a release dialog. In that mode, setModelObject asks the user to confirm and then runs
 * performEdit in a process window instead of waiting for a direction. performEdit copies the
 * release flag, and in normal mode the chosen direction, into the model, which sends the edit.
 * setModelObject must run before the title or the direction list is shown, since it stores the
 * ring id and installs the renderer.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ErpsRingSwitchOverDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ErpsRingSwitchOverDialogContent extends DialogContent {
    private final DialogBoldLabel l_message = new DialogBoldLabel();
    private final DialogComboBox comboDirection = new DialogComboBox(ERPSPortDirection.class);
    /**
     * Built in setModelObject rather than here, because each entry's text needs the east and west
     * links of the model.
     */
    DefaultListCellRenderer rendererDirection;

    private boolean isEdit = false;
    /**
     * Chooses the release path in setModelObject and performEdit; only the second constructor can
     * set it.
     */
    public boolean isRelease = false;
    /**
     * Null until setModelObject runs, so getTitleFormat called before then has no ring id to
     * format.
     */
    private String erpsRingId;
 
    public ErpsRingSwitchOverDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ErpsRingSwitchOverDialogContent(ControlDialog newControlDialog, String arg[]) {
        super(newControlDialog);
        // A null or empty argument array, or any other first word, leaves the dialog choosing a
        // direction.
        if ((arg != null) && (arg.length > 0) && (arg[0].equalsIgnoreCase("RELEASE")))
            isRelease = true;
        
       
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and add components to the panel.
     * 
     * @exception java.lang.Exception On a problem.
     */
 
    public void jbInit() throws Exception {
        setOpaque(false);
        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(230, 50));
        //Set labels(for locale issues)
        l_message.setText(GlobalResources.getLocalString("ErpsRingSwitchOverDialogContent.Message")); //$NON-NLS-1$
        //add the lables to the dialog
        //Define the grid bag constraint for the lables.
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0);
        this.add(l_message, gridBag);
        // The same constraints are reused, so the combo box sits in column 1 beside the label in
        // column 0.
        gridBag.gridx++;
        //Add the editable field
        this.add(comboDirection, gridBag);
     
    }
    
 
    @Override
    public String getWarningMessage() {
       return GlobalResources.getLocalString("ErpsRingView.WarnMsgRlsSwitchOver");

    }

 
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        final ErpsRingSwitchOverDialogModel thisModel = (ErpsRingSwitchOverDialogModel) model;
        erpsRingId = thisModel.getErpsRingId();
        if (isRelease) {
            //Show warning
            ControlDialog.showDialog = false;
            String warnMessage = this.getWarningMessage();
            // If the user declines, the dialog is closed and the return also skips installing the
            // direction renderer.
            if (!MessageDialog.showQuestionDialog(warnMessage,
                    GlobalResources.getLocalString("WarningDialog.Title"), //$NON-NLS-1$
                    false)) {
                dispose();
                return;
            }
           
            // The process window is tied to the network element reached through the model's
            // MetaLightNE pair.
            ProcessWindow processWindow = new ProcessWindow (model.getMetaLightNE().getPair().getNetworkElement());
           
            processWindow.start(new Runnable() {
                public void run() {
                    // needWarning just returns isRelease, which is already true on this path, so
                    // the edit always runs here.
                    if (ErpsRingSwitchOverDialogContent.this.needWarning()) {
                        ErpsRingSwitchOverDialogContent.this.performEdit();
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
 
        }
       
		rendererDirection = new DefaultListCellRenderer() {
        	 public Component getListCellRendererComponent( JList list,
     			    Object value, int index, boolean isSelected, boolean cellHasFocus) {
        		String link;
        		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        		// Matching is done on the label text, so any value not equal to EASTLINK is shown
        		// as the west link; for example, EASTLINK with east link P1 reads as EASTLINK
        		// followed by " (P1)".
        		if(ERPSPortDirection.EASTLINK.toString().equals(label.getText())){
        			link = thisModel.getEastLink().toString();
        			label.setText(ERPSPortDirection.EASTLINK + " (" + link + ")");
        		}
        		else{
        			link = thisModel.getWestLink().toString();
        			label.setText(ERPSPortDirection.WESTLINK + " (" + link + ")");
        		}      		
        		return label;
             }
        };
        comboDirection.setRenderer(rendererDirection);
    }


    @Override
    public Class<? extends DialogModel> getModelClass() {
        return ErpsRingSwitchOverDialogModel.class;
    }
 
    public String getTitle() {
        return getTitleFormat();
    }

    public String getTitleFormat() {
        return MessageFormat.format(GlobalResources.getLocalString("ErpsRingSwitchOverDialogModel.TitleFormat") //$NON-NLS-1$
                , erpsRingId);
    }
    
    @Override
    public boolean performEdit() {
        final ErpsRingSwitchOverDialogModel thisModel = (ErpsRingSwitchOverDialogModel) model;
        try {
            // The flag is set first so the model knows which command to send; a direction is
            // passed only when not releasing.
            thisModel.setIsRelease(isRelease);
            if(!isRelease){
            	thisModel.setDirection((ERPSPortDirection)comboDirection.getSelectedItem());
            }
            thisModel.performEdit();
        } catch (TL1ErrorException exc) {
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
            exc.printStackTrace();
        }
        return true;
    }

    @Override
    public void getFromModel() {
       
    }
 
    @Override
    public boolean skipEditWhenNoUserInput() {
        // isEdit is never set in this class, so this always returns false.
        return isEdit;
    }

    public boolean needWarning() {
     
        return isRelease;
    }
   
    @Override
    public String[] getTl1OperationConmmands() {
     
        return getTl1Command();
    }
 
    static public String[] getTl1Command()
    {
        // Two commands, release then operate, both with the ERPS modifier; static so they can be
        // listed without a dialog instance.
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ERPS), 
        		Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.ERPS)};
    }

}
