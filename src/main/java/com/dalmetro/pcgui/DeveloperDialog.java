/*
 * Shows a dialog of eight checkboxes for diagnostic and connection settings that live as static
 * state in other classes: exception logging, log window, memory logging, keep-alive, TL1 file
 * logging and the TCP pipe. The constructor lays out the controls through jbInit, then loads each
 * checkbox from the current setting. OK writes every checkbox back and closes, while Cancel closes
 * without writing. setDefaults sets the same settings, except the TCP pipe, without any dialog,
 * and main opens the dialog on its own.
 */
package com.dalmetro.pcgui;

import com.dalmetro.metalight.MetaLightNE;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.dalmetro.util.MemoryLogWriter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DeveloperDialog extends ModalDialog {
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JCheckBox cb_tolog = new JCheckBox();
	JCheckBox cb_tofile = new JCheckBox();
	JCheckBox cb_longbuffer = new JCheckBox();
	JCheckBox cb_memory = new JCheckBox();
	JCheckBox cb_logenabled = new JCheckBox();
	JCheckBox cb_keepalive = new JCheckBox();
	JCheckBox cb_tl1logfile = new JCheckBox();
	JCheckBox cb_tcppipe = new JCheckBox();
	JPanel jPanel1 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JButton b_ok = new JButton();
	JButton b_cancel = new JButton();

	//Construct the dialog
	public DeveloperDialog() {
		super(
			GlobalResources.getTopFrame(),
			"Development Modes");

		//Center the window
		setLocationRelativeTo(GlobalResources.getTopFrame());

		try {
			// If layout fails, the stack trace is printed and construction goes on, so the dialog
			// can still be shown with whatever was laid out.
			jbInit();
			pack();
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}

		// Checkboxes are loaded from the live static settings on every construction, so a new
		// dialog opens showing the current state.
		cb_tolog.setSelected( ExcHandler.isPrintToLogEnabled());
		cb_tofile.setSelected( ExcHandler.isSaveToLogEnabled());
		cb_longbuffer.setSelected( LogWindow.getInstance().isLongBufferEnabled());
		cb_memory.setSelected( MemoryLogWriter.isMemoryLogEnabled());
		cb_logenabled.setSelected( LogWindow.getInstance().isLogEnabled());
		cb_keepalive.setSelected( MetaLightNE.isKeepAliveEnabled());
		cb_tl1logfile.setSelected( TL1CommunicationInterface.isLogToFileEnabled());
		cb_tcppipe.setSelected( LoginDialog.pipe_enabled);
	}

	//Component initialization
	void jbInit() throws Exception {
	
		panel1.setLayout(gridBagLayout1);

		cb_tolog.setText("Print Exceptions to Log");

		cb_tofile.setText("Save Exceptions to File");

		cb_longbuffer.setText("Long Log Buffer");

		cb_memory.setText("Print Memory Status");

		cb_logenabled.setText("Log Window Enabled");

		cb_keepalive.setText("Keep Alive Enabled");

		cb_tl1logfile.setText("Write TL1 to File");

		cb_tcppipe.setText("Enable TCP Pipe");

		panel1.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));

		jPanel1.setLayout(gridLayout1);

		b_ok.setText("OK");
		b_ok.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
				doOK( e);
			}
		});

		b_cancel.setText("Cancel");
		b_cancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
				doCancel( e);
			}
		});

		// Puts a 4-pixel gap between OK and Cancel in the single-row button panel.
		gridLayout1.setHgap(4);
		this.getContentPane().add(panel1);

		panel1.add(cb_tolog, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_tofile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_longbuffer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_memory, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_logenabled, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_keepalive, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_tl1logfile, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cb_tcppipe, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The 1.0 weights give this last cell all spare space, and the SOUTHEAST anchor keeps the
		// buttons in the bottom-right corner when the dialog grows.
		panel1.add(jPanel1, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		jPanel1.add(b_ok, null);
		jPanel1.add(b_cancel, null);
	}


	/**
	 * Keeps the log window and keep-alive on and TL1 file logging off whatever the flag is; the
	 * other four settings follow developmentMode, and the TCP pipe flag is left unchanged.
	 */
	public static final void setDefaults( boolean developmentMode)
	{
		ExcHandler.setPrintToLogEnabled( developmentMode);
		ExcHandler.setSaveToLogEnabled( developmentMode);
		LogWindow.getInstance().setLongBufferEnabled( developmentMode);
		LogWindow.getInstance().setLogEnabled( true);
		MemoryLogWriter.setMemoryLogEnabled( developmentMode);
		MetaLightNE.setKeepAliveEnabled( true);
		TL1CommunicationInterface.setLogToFileEnabled( false);
	}

	//Main method
	public static void main(String[] args) 
	{
		// Use the native system look and feel.
		try
		{
			// A look-and-feel failure only prints a stack trace, and the dialog still opens with
			// the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch( Exception exc)
		  {exc.printStackTrace();
		  }

		// Even standalone, the constructor needs GlobalResources to supply a top frame as owner
		// and for positioning.
		DeveloperDialog dialog = new DeveloperDialog();
		dialog.setVisible( true);
	}

	void doOK(ActionEvent e) 
	{
		// Nothing is applied while boxes are ticked; this writes all eight states back at once,
		// and doCancel just disposes, so the settings keep their earlier values.
		ExcHandler.setPrintToLogEnabled( cb_tolog.isSelected());
		ExcHandler.setSaveToLogEnabled( cb_tofile.isSelected());
		LogWindow.getInstance().setLongBufferEnabled( cb_longbuffer.isSelected());
		MemoryLogWriter.setMemoryLogEnabled( cb_memory.isSelected());
		LogWindow.getInstance().setLogEnabled( cb_logenabled.isSelected());
		MetaLightNE.setKeepAliveEnabled( cb_keepalive.isSelected());
		TL1CommunicationInterface.setLogToFileEnabled( cb_tl1logfile.isSelected());
		LoginDialog.pipe_enabled = cb_tcppipe.isSelected();
		this.dispose();
	}

	void doCancel(ActionEvent e) 
	{
		this.dispose();
	}

}
