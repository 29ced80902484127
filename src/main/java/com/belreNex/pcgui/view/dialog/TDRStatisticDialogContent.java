package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.DialogModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** 
 *  TDRStatisticDialogContent is a window for 
 *  showing TDR Statistic.
 *
 */
public class TDRStatisticDialogContent extends JFrame { 
	
	/**
	 * The panel is given this frame as its owner window.
	 */
	private final TDRStatisticPanel tdrStatisticsPanel= new TDRStatisticPanel(this);

	/** Constructor for TDR Statistic Dialog. Initializes the look and the
	 * size of the TDR Statistic Dialog. 
	 */
	public TDRStatisticDialogContent() {
		  
			try
			{
				this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
				this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
				this.setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
				// The close button does not close the frame; the window listener only disposes the
				// panel.
				setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				setResizable(false);
				jbInit();
				pack();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		

	}

	/** Method to set Size of TDR Statistic Popup and lay out its panel.
	 */
	
	private void jbInit() {
		// The window is fixed at 780 by 320, and resizing is turned off in the constructor.
		this.setPreferredSize(new Dimension(780, 320));
		this.setMinimumSize(new Dimension(780, 320));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				windowCloseActionPerformed(e);

			}
		});
		this.setLayout(new GridBagLayout());
		// The panel fills its cell in both directions and takes the spare width, with a 2-pixel
		// right inset.
		this.getContentPane().add(tdrStatisticsPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,0,0,2),0,0));
	}

	/** Method to set the ModelObject and the title of the TDR Statistic Dialog
	 * @param newModel DialogModel of the dialog.
	 */
	public void setModelObject(DialogModel newModel)
	{
		tdrStatisticsPanel.setModelObject(newModel);
		// The title uses the first title parameter, so getTitleParams must return at least one
		// element.
		setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title")+" "+newModel.getTitleParams()[0]);
	}
	
	/**  Method to get and display the History records of TDR.*/
	public void getHistoryValues(){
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

	/**Method called whenever the window is being closed
	 * @param evt
	 */
	public void windowCloseActionPerformed(WindowEvent evt) {
		// Releases the panel; the frame itself is not disposed here.
		tdrStatisticsPanel.dispose();
	}

}
