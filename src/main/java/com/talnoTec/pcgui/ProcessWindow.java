/*
 * Shows a busy dialog while a Runnable runs, then hides it. A start method stores the process,
 * shows either the bold label or the scrolling message area, and makes the dialog visible. Showing
 * the dialog hands this object's run to the network element's TL1 worker, or else to a new thread.
 * run executes the process, then starts a one-shot timer that hides the window after the requested
 * delay. A second one-shot timer destroys the window unless setFinished(true) is called within two
 * minutes of showing; the cancel flag and the last built instance are static and shared by all
 * windows.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.EntityTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class ProcessWindow extends JDialog implements Runnable,
        ActionListener {
	
	public static final String EDITING_MSG = GlobalResources.getLocalString("ProcessWindow.MSG.Editing");
	public static final String PREPARING_MSG = GlobalResources.getLocalString("ProcessWindow.MSG.Preparing");
	public static final String REFRESHING_MSG = GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing");

	private static final int INITIAL_DELAY = 0;
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	/**
	 * Static, so a cancel press in any window is seen by every caller of isCancelButtonPressed;
	 * start, stop and reset clear it.
	 */
	private static boolean isCancelPressed = false;

    private DialogBoldLabel dialogBoldLabel1 =new DialogBoldLabel();
    private JTextArea message = new JTextArea();
    private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private JPanel jPanel1 = new JPanel();
    private DialogButton b_Cancel = new DialogButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private Runnable currentProcess;
    private int initialDelay;
    /**
     * One-shot timer whose firing calls actionPerformed, which hides the window; run sets its
     * initial delay to the caller's delay once the process returns.
     */
    private Timer timer = new Timer(INITIAL_DELAY, this);
    /**
     * Most recently constructed window, set at the end of runTimer; reset and isWindowVisible act
     * on this one only.
     */
    private static ProcessWindow instance;
    private final IVersionNetworkElement versionNetwotkElement;
    /**
     * Destroys the window after two minutes unless isFinished is true; it is started when the
     * window is shown and stopped when it is hidden.
     */
    private Timer timerForClose;
    private boolean isTimeOut = false;
    private boolean isFinished = false;

	/**
	 * Modal dialog owned by the top frame; the network element's worker, when present, runs the
	 * process.
	 */
	public ProcessWindow(IVersionNetworkElement netwotkElement) {
		super(GlobalResources.getComTopFrame(), true);
		this.versionNetwotkElement = netwotkElement;
		setName(GlobalResources.getLocalString("ProcessWindow.Title"));
		runTimer();
	}

	public ProcessWindow(IVersionNetworkElement netwotkElement, boolean isModal) {
		super(GlobalResources.getComTopFrame(), isModal);
		this.versionNetwotkElement = netwotkElement;
		setName(GlobalResources.getLocalString("ProcessWindow.Title"));
		runTimer();
	}

	public void setFinished(boolean value) {
		isFinished = value;
	}

	public boolean isFinished() {
		return isFinished;
	}

	/**
	 * With no network element, componentShown always runs the process on a new thread.
	 */
	public ProcessWindow(Frame f, boolean isModal) {
		super(f, isModal);
		this.versionNetwotkElement = null;
		setName(GlobalResources.getLocalString("ProcessWindow.Title"));
		runTimer();
	}

	public ProcessWindow(Dialog d, boolean isModal) {
		super(d, isModal);
		this.versionNetwotkElement = null;
		setName(GlobalResources.getLocalString("ProcessWindow.Title"));
		runTimer();
	}

	public boolean isTimeOut() {
		return isTimeOut;
	}

	/**
	 * Builds the close timer before showProcessWindow registers the listener that starts it,
	 * because componentShown calls timerForClose.start without a null check.
	 */
	private void runTimer() {
		final ProcessWindow inst = this;
		
		// closes the window if the process has not finished in time
		timerForClose = new Timer(TWO_MINUTES, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (inst != null && !isFinished) {
					// Set before destroy so callers can tell a timeout from a normal finish
					// through isTimeOut.
					isTimeOut = true;
					inst.destroy();
				}
			}
		});
		// Fires once, 120000 ms after it is started.
		timerForClose.setRepeats(false);

		showProcessWindow();
		instance = this;
	}

	private void showProcessWindow() {
		try {
		    jbInit();
		}
		catch(Exception e) {
		    e.printStackTrace();
		}

		timer.setRepeats(false);
		// Work is launched from the shown event rather than from start, because for a modal dialog
		// setVisible(true) blocks the caller until the window is hidden.
		addComponentListener(new ComponentAdapter() {
		    public void componentShown(ComponentEvent e) {
			if (currentProcess != null) {
				if(versionNetwotkElement != null && versionNetwotkElement.getTL1Worker() != null) {
					// The window itself is passed as the Runnable, so whatever runs it executes
					// run below.
					versionNetwotkElement.getTL1Worker().invokeLaterAsFirst(ProcessWindow.this);
				} else {
					// This runs the window that was just shown.
					Thread thread  = new Thread(ProcessWindow.this);
			    thread.start();
				}
			}
			else {
			    // Shown with nothing to run, so it hides again at once.
			    stop();
			}
			timerForClose.start();
		    }
		    public void componentHidden(ComponentEvent e) {
			// Clearing the process lets the next start call proceed, since both start methods do
			// nothing while a process is set.
			currentProcess = null;
			if (timerForClose != null) {
				timerForClose.stop();
			}
		    }
		});


		
	}
    public void actionPerformed(ActionEvent evt){
	stop();
    }

    /**
     * Runs on the worker or thread chosen in componentShown; e.g. start(p, text, c, 500) keeps the
     * window up 500 ms after p returns, then the timer hides it.
     */
    public void run() {
      try {
	if (currentProcess != null)
	    currentProcess.run();
        if(timer != null) {
            timer.setInitialDelay(initialDelay);
            timer.start();
        }
      }
      catch (final Throwable throwable) {
	  stop();
	SwingUtilities.invokeLater(new Runnable(){
	  public void run() {
	    new com.dalmetro.pcgui.ExcHandler().handle(throwable);
	  }
	});
      }
    }
    
    /**
     * Tears the window down for good, leaving its fields null, so the object must not be reused; a
     * NullPointerException during removal is ignored so the timers are still stopped and the
     * dialog disposed.
     */
    public void destroy() {
        try {
        if(b_Cancel != null) {
            b_Cancel.removeAll();
        }
        if(dialogBoldLabel1 != null) {
            dialogBoldLabel1.removeAll();
        }
        removeAll();
        } catch(NullPointerException npe) {
            
        }
        dialogBoldLabel1 = null;
        message = null;
        jScrollPane = null;
        jPanel1 = null;
        b_Cancel = null;
        gridBagLayout1 = null;
        currentProcess = null;
        if(timer != null) {
            timer.stop();
            timer = null;
        }
        if(timerForClose != null ) {
        	timerForClose.stop();
        	timerForClose = null;
        }
        super.removeAll();
        super.dispose();
    }
	public void start(Runnable process, String text){
		start(process,text,null,0,false);
	}
	public void start(Runnable process, String text, Component layoutComponent){
		start(process,text,layoutComponent,0,false);
	}
	public void start(Runnable process, String text, Component layoutComponent, boolean useCancelButton){
		start(process,text,layoutComponent,0,useCancelButton);
	}
    public void start(Runnable process, String text, Component layoutComponent, int delay) {
    	start(process,text,layoutComponent,delay,false);
    }
	/**
	 * Does nothing while a process is set, so overlapping calls are dropped, not queued. The label
	 * and the scroll pane share one grid cell, and this shows only the label.
	 */
	public void start(Runnable process, String text, Component layoutComponent, int delay, boolean useCancelButton){
	    if (currentProcess == null){
		Component parent = layoutComponent != null ? layoutComponent : GlobalResources.getComTopFrame();
		initialDelay = delay;
		currentProcess = process;
		dialogBoldLabel1.setText(text);
            dialogBoldLabel1.setVisible(true);
            message.setVisible(false);
            jScrollPane.setVisible(false);
		b_Cancel.setVisible(useCancelButton);
		isCancelPressed = false;
	        setTitle("");
		pack();
	        setLocationRelativeTo(GlobalResources.getComTopFrame());
		// For a modal dialog this blocks until the window is hidden, while componentShown launches
		// the process.
		setVisible(true);
		GlobalResources.getComTopFrame().repaint();
	    }
	}
	
	/**
	 * Log variant: the cleared message area replaces the label, and addLineToMessage,
	 * addNewLineToMessage and setHeader only take effect in this mode because they check its
	 * visibility.
	 */
	public void startWithMsg(Runnable process, Component layoutComponent, int delay, boolean useCancelButton){
	    if (currentProcess == null){
		Component parent = layoutComponent != null ? layoutComponent : GlobalResources.getComTopFrame();
		initialDelay = delay;
		currentProcess = process;
            dialogBoldLabel1.setVisible(false);
            message.setVisible(true);
            jScrollPane.setVisible(true);
		b_Cancel.setVisible(useCancelButton);
		isCancelPressed = useCancelButton;
		message.setText("");
		setTitle(GlobalResources.getLocalString("ProcessWindow.Title"));
		isCancelPressed = false;
		pack();
	        setLocationRelativeTo(parent);
		setVisible(true);
		parent.repaint();
		// Runs after a modal dialog closes. A modeless one keeps the process until componentHidden
		// clears it.
		if (isModal()) {
			// The process has ended or the window was hidden, so clearing it lets the next start
			// run.
			currentProcess = null;
		}
	    }
	}

    /**
     * Places the label and the scroll pane in the same cell (1,0), and the cancel button below
     * them in (1,1) with a 2 px top gap.
     */
    private void jbInit() throws Exception {
        this.setResizable(false);
        this.getContentPane().setBackground(
        	UIManager.getColor("ToolBar.dockingForeground"));
        // The close box does nothing, so the window leaves only through stop, reset, destroy or a
        // timer.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        b_Cancel.setOpaque(true);
        b_Cancel.setText(GlobalResources.getLocalString("ProcessWindow.CancelButton"));
        
        b_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_Cancel_actionPerformed(e);
            }
        });
        
        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
        
        dialogBoldLabel1.setOpaque(true);
        dialogBoldLabel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        dialogBoldLabel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        dialogBoldLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Clicks on the label only beep, while the wait cursor signals the user to hold on.
        dialogBoldLabel1.addMouseListener(new MouseAdapter() {
	    	public void mousePressed(MouseEvent e) {
				Toolkit.getDefaultToolkit().beep();
			}
		});
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        
        jPanel1.add(dialogBoldLabel1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
	    jScrollPane.setPreferredSize(new Dimension(400, 300));
        jScrollPane.setOpaque(false);
        message.setOpaque(false);
        message.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
        message.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        jScrollPane.setBackground(message.getBackground());
        jScrollPane.getViewport().setBackground(message.getBackground());
        jScrollPane.setViewportView(message);
        
        jPanel1.add(jScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(b_Cancel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

    }
    
    public void addLineToMessage(String line) {
    	if(message.isVisible()) {
    		// Appends with no line break; callers end a line with addNewLineToMessage, which also
    		// scrolls.
    		message.append("  " + line);
    	}
    }
    public void setHeader(String header) {
    	if(message.isVisible()) {
    		setTitle(header);
    	}
    }
    public void addNewLineToMessage() {
    	if(message.isVisible()) {
    		message.append("\n");
    		updateView();
    	}
    }

    /**
     * Queued on the event thread so the scroll bar is touched only there; moving it to its maximum
     * shows the newest line.
     */
    private void updateView() {
	SwingUtilities.invokeLater(new Runnable(){
		@Override
		public void run() {
			jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
		    }
		});
	}
    

    public void stop() {
	// Hiding fires componentHidden, which clears the process and stops the close timer.
	setVisible(false);
	isCancelPressed = false;
    }
    
    /**
     * Acts only on the last constructed window; it stops the hide timer, while componentHidden
     * stops the close timer.
     */
    public static void reset() {
    	if(instance != null) {
    		instance.setVisible(false);
        	if(instance.timer != null)
        		instance.timer.stop();
        	isCancelPressed = false;
        	instance = null;
    	}
    }
    private void b_Cancel_actionPerformed(ActionEvent e) {
    	isCancelPressed = true;
    }

    public static boolean isCancelButtonPressed() {
    	return isCancelPressed;
    }
    
    public void setVisibleCancelButton(boolean isVisible) {
    	b_Cancel.setVisible(isVisible);
    }

    public static boolean isWindowVisible() {
	if(instance == null)
	    return false;
	return instance.isVisible();
	    
	
    }
    
    /**
     * Also sets the initial delay, because a Swing timer uses it for its first firing; set it
     * before the window is shown to change the two-minute timeout.
     */
    public void setDelayTimerForClose(int delay) {
		timerForClose.setDelay(delay);
		timerForClose.setInitialDelay(delay);
    }
}
