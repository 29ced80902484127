package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.DialogModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class TDRFromTopologyTest extends JDialog {

	/**
	 * The panel is given this dialog as its owner window.
	 */
	private final TDRStatisticPanel tdrStatisticsPanel= new TDRStatisticPanel(this);
	
	/** Constructor that initializes the TDR Statistic dialog with the given ControlDialog
	 *  as parent and the given modality
	 * @param newControlDialog  parent ControlDialog
	 * @param isModal modality of the dialog
	 */
	public TDRFromTopologyTest(ControlDialog newControlDialog, boolean isModal) {
		super(newControlDialog, isModal);
		try {
			this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
			this.setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
			
			// The window does not close itself on the close button; the window listener only
			// disposes the panel.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setResizable(false);
			setFocusableWindowState(true);
            jbInit();
			// pack sizes the dialog to the panel's preferred size, because the constructor sets no
			// explicit size.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Method to set the ModelObject and the title of the TDR Statistic Dialog
	 * @param newModel DialogModel of the dialog.
	 */
	public void setModelObject(DialogModel newModel) {
		tdrStatisticsPanel.setModelObject(newModel);
		// The title uses the first title parameter, so getTitleParams must return at least one
		// element.
		setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title")+" "+newModel.getTitleParams()[0]);
	}
	
	/**  Method to get and display the History records of TDR.*/
	public void getHistoryValues() {
		tdrStatisticsPanel.getHistoryValues();
	}
	
	/** Method to check the validation of the retrieved history.*/
	public void checkHistoryValidation(){
		tdrStatisticsPanel.checkHistoryValidation();
	}
	@Override
	public void dispose() {
		super.dispose();
		
	}
	
	private void jbInit() {												
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				windowCloseActionPerformed(e);

			}
		});
		this.setLayout(new GridBagLayout());
		// The panel is added at its natural size with no fill and no stretch weights.
		this.getContentPane().add(tdrStatisticsPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
																	GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
		
	}

	/**Method called whenever the window is being closed
	 * @param evt
	 */
	public void windowCloseActionPerformed(WindowEvent evt) {
		// Releases the panel; the dialog itself is not disposed here.
		tdrStatisticsPanel.dispose();
	}
	
}
