/*
 * A dialog window, owned by a ControlDialog and optionally modal, that hosts a TDRStatisticPanel
 * created with this window as its parent. The window, title and history calls all delegate to that
 * panel. The window close button does not close the dialog by default. Instead, a window listener
 * calls the panel's dispose. setModelObject must get a model whose getTitleParams() has at least
 * one element, because element 0 is added to the localized title.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.DialogModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class TDRFromTopologyTest extends JDialog {
    private final TDRStatisticPanel tdrStatisticsPanel;

    /**
     * Window setup failures are only printed, and the dialog may then be left without its layout
     * or pack.
     */
    public TDRFromTopologyTest(ControlDialog newControlDialog, boolean isModal) {
        super(newControlDialog, isModal);
        tdrStatisticsPanel = new TDRStatisticPanel(this);
        try {
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
        setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
        // With DO_NOTHING_ON_CLOSE, the close button only triggers windowClosing, which passes the
        // event on to windowCloseActionPerformed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setFocusableWindowState(true);
        jbInit();
        pack();
        }catch(Exception e){
        e.printStackTrace();
        }
    }
    public void setModelObject(DialogModel newModel) {
    	tdrStatisticsPanel.setModelObject(newModel);
    	// The title is the localized title, a space, then the model's first title parameter. An
    	// empty parameter array throws here.
    	setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title")+" "+newModel.getTitleParams()[0]);
    }
    public void getHistoryValues(){
        tdrStatisticsPanel.getHistoryValues();
    }
    public void checkHistoryValidation(){
        tdrStatisticsPanel.checkHistoryValidation();
    }
    public void dispose(){
        super.dispose();
    }
    private void jbInit(){
        
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    windowCloseActionPerformed(evt);
                }
        });
     
        this.setLayout(new GridBagLayout());
        // The panel sits at column 0, row 1, spanning 2 columns, with no fill and no weight, so it
        // keeps its preferred size.
        this.getContentPane().add(tdrStatisticsPanel,new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0
               , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
    }
    /**
     * Only the panel's dispose is called here. This method does not call the dialog's own dispose.
     */
    public void windowCloseActionPerformed(WindowEvent evt) {
    	tdrStatisticsPanel.dispose();
    	
    }

}
