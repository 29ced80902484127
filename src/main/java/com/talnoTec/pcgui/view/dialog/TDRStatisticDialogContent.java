/*
 * An unowned top-level frame that hosts a TDRStatisticPanel created with this frame as its parent.
 * The frame is fixed at 780 by 320 pixels and cannot be resized. Title, model and history calls
 * delegate to the panel. The close button does not close the frame by default. A window listener
 * calls the panel's dispose instead. setModelObject needs at least one title parameter from the
 * model, because element 0 is added to the title.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.DialogModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class TDRStatisticDialogContent extends JFrame {
    private final TDRStatisticPanel tdrStatisticsPanel;

    public TDRStatisticDialogContent() {
        tdrStatisticsPanel = new TDRStatisticPanel(this);
        // Setup failures are only printed, and the frame may then be shown without its layout or
        // pack.
        try {
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
        setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        jbInit();
        pack();
        }catch(Exception e){
        e.printStackTrace();
        }
    }
    private void jbInit(){
        // Preferred and minimum size are both 780 by 320 pixels, and setResizable(false) keeps the
        // frame at that size after pack.
        this.setPreferredSize(new Dimension(780, 320));
        this.setMinimumSize(new Dimension(780, 320));
        
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    windowCloseActionPerformed(evt);
                }
        });
     
        this.setLayout(new GridBagLayout());
        // Unlike the dialog version, the panel fills both directions with weightx 1.0 and keeps a
        // 2-pixel right inset.
        this.getContentPane().add(tdrStatisticsPanel,new GridBagConstraints(0, 1, 2, 1, 1.0,
                0.0
               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
        
    }
    public void setModelObject(DialogModel newModel) {
        tdrStatisticsPanel.setModelObject(newModel);
        // An empty title parameter array throws here. For example, parameters {"A"} give the
        // localized title followed by " A".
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
    
	
	 /**
	  * Called from windowClosing because of DO_NOTHING_ON_CLOSE. It disposes only the panel, not
	  * the frame itself.
	  */
	 public void windowCloseActionPerformed(WindowEvent evt) {
	    	tdrStatisticsPanel.dispose();
	    	
	    }
	
}
