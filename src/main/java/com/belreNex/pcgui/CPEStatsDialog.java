/*
 * Shows a text log that streams output read from a pair of byte streams and writes a fixed "show"
 * command to them. showDialog keeps one shared instance and gives it the new streams. It then
 * starts a background reader thread that appends everything read to the text area, clears the
 * area, and finally writes the command, so the reply lands in an emptied log. The reader thread
 * and the Close button share the stopRead flag. The reader reads the in field on every pass, so
 * streams set later by setInputOutput are picked up by a thread that is still running.
 */
package com.belreNex.pcgui;

import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CPEStatsDialog extends ModalDialog
{
	private final JScrollPane jScrollPane1	= EntityTable.createScrollPaneForEntityTable();
	private final JTextArea ta_log	= new JTextArea();
	
	private InputStream in;
	private OutputStream out;
	
	/**
	 * Set by Close to end the reader loop and cleared by setInputOutput; the loop tests it only
	 * between reads, so a read that is blocked finishes before the thread sees it.
	 */
	private boolean stopRead;
	
	/**
	 * Last reader started, kept so that a second start while it is still alive does nothing.
	 */
	private Thread readerThread;
	
	/**
	 * The dialog is parented on the shared top frame with a localized title; a layout error is
	 * printed and construction carries on with whatever was built.
	 */
	public CPEStatsDialog(Frame frame, String title, boolean modal, InputStream in, OutputStream out)
	{
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("CPEStatsDialog.Title"));
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		this.in = in;
		this.out = out;
		setLocationRelativeTo(GlobalResources.getComTopFrame());
	}
	
	public CPEStatsDialog(InputStream in, OutputStream out){
		this(null , "", false, in, out);
	}
	
	/**
	 * Builds a four-row grid: a label in row 0 and the log scroll pane in row 1, both spanning two
	 * columns, a second label in row 2, and the buttons in column 1 of row 3 anchored east; only
	 * the scroll pane has vertical weight, so it takes all extra height on resize.
	 */
	void jbInit() throws Exception
	{
		JPanel panel1				= new JPanel();
		JPanel button_panel			= new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FieldLabel fieldLabel1		= new FieldLabel();
		FieldLabel fieldLabel2		= new FieldLabel();
		DialogButton b_send			= new DialogButton();
		DialogButton b_clear			= new DialogButton();
		DialogButton jButton1		= new DialogButton();
		
		getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout( gridBagLayout1 );
		
		
		b_send.setText(GlobalResources.getLocalString("CPEStatsDialog.ShowButton"));
		b_send.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sendCommand();
			}
		});
		b_clear.setText(GlobalResources.getLocalString("CPEStatsDialog.ClearButton"));
		b_clear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear();
			}
		});
		ta_log.setEditable(false);
		ta_log.setRows(25);
		ta_log.setColumns(80);
		ta_log.setLineWrap(true);
		ta_log.setWrapStyleWord(true);
		jButton1.setText(GlobalResources.getLocalString("CPEStatsDialog.CloseButton"));
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				hideDialog();
			}
		});
		panel1.setOpaque(false);
		button_panel.setOpaque(false);
		
		ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
		ta_log.setFont(new Font("Courier New", Font.BOLD, 11));
		jScrollPane1.setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().setBackground(ta_log.getBackground());
		
		getContentPane().add(panel1);
		
		panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0) );
		
		jScrollPane1.getViewport().add(ta_log, null);
		panel1.add(fieldLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		panel1.add(button_panel,    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		button_panel.add(b_send);
		button_panel.add(b_clear);
		button_panel.add(jButton1);
		
		// Lines wrap in the text area, so horizontal scrolling is turned off.
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}
	
	private void sendCommand()
	{
		// The command bytes use the platform default charset; a failed write is dropped silently
		// and nothing appears in the log.
		final String command = "show\n";
		try
		{
			out.write(command.getBytes());
			out.flush();
		}
		catch(IOException ex)
		{}
	}
	
	private void clear()
	{
		ta_log.setText(null);
	}
	
	private void hideDialog()
	{
		// Stops the reader before the shared instance is disposed; the static reference is kept,
		// so the next showDialog reuses this object.
		this.stopRead = true;
		if( this.currentInstance != null)
		{
			currentInstance.dispose();
		}
		
	}
	
	private static CPEStatsDialog currentInstance;
    /**
     * Creates the single instance on first use, otherwise hands the existing one the new streams;
     * the order start reader, clear, send means the reply to "show" arrives in an empty log.
     */
    public static CPEStatsDialog showDialog(InputStream in, OutputStream out)
	{
		if(currentInstance == null) {			
			currentInstance = new CPEStatsDialog(in, out);
		}
		else
		{
			currentInstance.setInputOutput(in,out);
		}
		currentInstance.startReadingFromInput();
		currentInstance.clear();
		currentInstance.sendCommand();
		
		currentInstance.setVisible(true);
		
		return currentInstance;
	}
    
    public void setInputOutput(InputStream in, OutputStream out){
    	this.in = in;
    	this.out = out;
    	this.stopRead = false;
    }
	
	public synchronized void startReadingFromInput()
	{
		// A live reader already follows the current in field, so a second thread is not started.
		if(readerThread != null && readerThread.isAlive())
		{
			return;
		}
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// Each read takes at most 4000 bytes, and each chunk is turned into text with the
				// platform default charset.
				byte b[] = new byte[4000];
				int byteRead = 0;
				while(!stopRead && in != null)
				{
					try
					{
						byteRead = in.read(b);
					}
					catch(IOException ex)
					{
						// A read error is treated like end of stream and ends the thread.
						byteRead = -1;
					}
					
					// end of stream
					if(byteRead < 0)
					{
						break;
					}
					
					// A zero-byte read sleeps 10 ms so the loop does not spin.
					if(byteRead == 0)
					{
						try
						{
							Thread.sleep(10);
						}
						catch(InterruptedException ex){}
					}
					else
					{
						final String s = new String(b, 0, byteRead);
						ta_log.append(s);
						
						ta_log.repaint();
						// SCROLL DOWN THE viewed POSITION
						if(jScrollPane1 != null && jScrollPane1.getVerticalScrollBar().isShowing() && s.indexOf("CPE>") != -1)
						{
							// Only when the chunk holds the CPE> prompt and a vertical bar is
							// showing, the view is moved down to the full height of the text area,
							// bringing the end of the log into view.
							int hight = (int)ta_log.getBounds().getHeight();
							jScrollPane1.getViewport().setViewPosition(new java.awt.Point(0 ,hight));
							ta_log.repaint();
						}
					}
				}
			}
		});
		
		readerThread = t;
		t.start();
	}
}
