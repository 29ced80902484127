/*
 * Shows a dialog with a wait message or a scrolling text log while a caller's Runnable runs off
 * the event thread, then hides itself. start or startWithMsg stores the Runnable and shows the
 * dialog. componentShown then hands the window's own run() to the network element's worker or to a
 * new thread. run() executes the Runnable and starts a one-shot timer whose actionPerformed calls
 * stop. Hiding clears the stored Runnable, so the next start is accepted. A second one-shot timer
 * destroys the window after two minutes unless setFinished(true) was called, and a static instance
 * and cancel flag are shared by all windows.
 */
package com.belreNex.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.EntityTable;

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

public class ProcessWindow extends JDialog implements Runnable,ActionListener {

    public static final String EDITING_MSG = GlobalResources.getLocalString(
        "ProcessWindow.MSG.Editing");
    
    public static final String PREPARING_MSG = GlobalResources.getLocalString(
        "ProcessWindow.MSG.Preparing");
    
    public static final String REFRESHING_MSG = GlobalResources.getLocalString(
        "ProcessWindow.MSG.Refreshing");
    
    private static final int INITIAL_DELAY=0;
    /**
     * 120000 ms, the default wait before timerForClose destroys a window that was not marked
     * finished; setDelayTimerForClose can change it.
     */
    private static final int TWO_MINUTES = 2*60*1000;
    
    /**
     * Static, so one flag serves every window: the Cancel button sets it, the running process can
     * poll it through isCancelButtonPressed, and start, startWithMsg, stop and reset clear it.
     */
    private static boolean isCancelPressed=false;
    
    private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    private JTextArea message = new JTextArea();
    private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private JPanel jPanel1 = new JPanel();
    private DialogButton b_Cancel = new DialogButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private Runnable currentProcess;
    private int initialDelay;
    /**
     * One-shot timer with this window as its listener; run() starts it after the process returns,
     * so the window hides initialDelay ms later through actionPerformed and stop.
     */
    private Timer timer = new Timer(0,this);
    /**
     * Set by every constructor through runTimer, so it refers to the most recently built window;
     * reset and isWindowVisible act only on that one.
     */
    private static ProcessWindow instance;
    private final IVersionNetworkElement versionNetwotkElement;
    private Timer timerForClose;
    
    private boolean isTimeOut=false;
    private boolean isFinished = false;
    
  
    /**
     * Always modal; with a network element whose worker is present, run() is handed to that worker
     * instead of a new thread.
     */
    public ProcessWindow(IVersionNetworkElement netwotkElement) {
        super(GlobalResources.getComTopFrame(), true);
        this.versionNetwotkElement=netwotkElement;
        this.setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }

/**
 * ProcessWindow constructor
 */
    public ProcessWindow(IVersionNetworkElement netwotkElement, boolean isModal) {
        super(GlobalResources.getComTopFrame(), isModal);
        this.versionNetwotkElement=netwotkElement;
        this.setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }
    
    public void setFinished(boolean val){
    	isFinished=val;
    }
    public boolean isFinished(){
    	return isFinished;
    }
    
    /**
     * Without a network element the process always runs on a new thread when the window is shown.
     */
    public ProcessWindow(Frame f, boolean isModal) {
        super(f, isModal);
        this.versionNetwotkElement=null;
        this.setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }
    
    /**
     * ProcessWindow constructor
     */
    public ProcessWindow(Dialog d, boolean isModal) {
        super(d, isModal);
        this.versionNetwotkElement=null;
        this.setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }
    
    public boolean isTimeOut(){
    	return this.isTimeOut;
    }
    
    
    /**
     * Builds the close timer, lays out the dialog and registers the show/hide listener, then
     * records this window as the shared instance.
     */
    private void runTimer() {
		final ProcessWindow inst=this;
		
		// closes the window if the process is not finished in time
		timerForClose = new Timer(TWO_MINUTES,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// isFinished changes only through setFinished, so the window is destroyed after
				// the delay even if the process thread is still running; isTimeOut lets callers
				// tell this case apart.
				if (inst!=null && !isFinished) {
					isTimeOut=true;
					inst.destroy();
				}
			}
		});
		// Fires once per start; componentShown starts it again each time the window is shown.
		timerForClose.setRepeats(false);
		showProcessWindow();
		instance = this;
	
	}
    
    private void showProcessWindow(){
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        // Makes run() hide the window once per process rather than repeatedly.
        timer.setRepeats(false);
        
        this.addComponentListener(new ComponentAdapter(){
            public void componentShown(ComponentEvent e) {
                
                // A window shown without a stored process, e.g. by setVisible alone, hides itself
                // at once.
                if(currentProcess!=null){
                	
                	if(versionNetwotkElement!=null && versionNetwotkElement.getTL1Worker()!=null){
                		versionNetwotkElement.getTL1Worker().invokeLaterAsFirst(ProcessWindow.this);
                		}
					else{//e.g. local config...
						// This runs this window, whichever window was built most recently.
						Thread thread = new Thread(ProcessWindow.this);
						thread.start();//run the process in a new thread
                        }
                }
				else{
					stop();
				}
                
                // Starts the close countdown whether or not a process was stored.
                timerForClose.start();
            }
            public void componentHidden(ComponentEvent e) {
            	// Clearing this is what lets the next start call get past its null check.
            	currentProcess=null;
            	if (timerForClose != null) {
            		timerForClose.stop();
            	}
            }
        });
    }
    
    /**
     * Called by timer, which run() starts after the process returns; hides the window.
     */
    public void actionPerformed(ActionEvent evt) {
        stop();
    }

    
    public void run() {
        try {
            if (currentProcess != null) {
                currentProcess.run();
            }

            if (timer != null) {
                // The delay given to start, e.g. 500 hides the window half a second after the
                // process returns, while 0 hides it as soon as the event thread handles the timer.
                timer.setInitialDelay(initialDelay);
                timer.start();
            }
        } catch (final Throwable t) {
            stop();
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        new com.dalmetro.pcgui.ExcHandler().handle(t);
                    }
                });
        }
    }

    /**
     * Called by the close timer on time-out; empties and disposes the dialog, and afterwards the
     * component fields and both timers are null.
     */
    public void destroy() {
        try {
            if (b_Cancel != null) {
                b_Cancel.removeAll();
            }

            if (dialogBoldLabel1 != null) {
                dialogBoldLabel1.removeAll();
            }

            removeAll();
        } catch (java.lang.NullPointerException e) {
            ;
        }

        dialogBoldLabel1 = null;
        message = null;
        jScrollPane = null;
        jPanel1 = null;
        b_Cancel = null;
        gridBagLayout1 = null;
        currentProcess = null;

        if (timer != null) {
            timer.stop();
            timer = null;
        }

        if (timerForClose != null) {
            timerForClose.stop();
            timerForClose = null;
        }

        super.removeAll();
        super.dispose();
    }

    public void start(Runnable process, String text) {
        start(process, text, null, 0, false);
    }

    public void start(Runnable process, String text, Component layoutComponent) {
        start(process, text, layoutComponent, 0, false);
    }

    public void start(Runnable process, String text, Component layoutComponent,
        boolean useCancelButton) {
        start(process, text, layoutComponent, 0, useCancelButton);
    }

    public void start(Runnable process, String text, Component layoutComponent,
        int delay) {
        start(process, text, layoutComponent, delay, false);
    }

    public void start(Runnable process, String text, Component layoutComponent,
        int delay, boolean useCancelButton) {
        // A call while a process is stored is ignored, so each window runs one process at a time.
        if (currentProcess == null) {
            Component parent = (layoutComponent != null) ? layoutComponent
                                                         : GlobalResources.getComTopFrame();
            initialDelay = delay;
            currentProcess = process;
            dialogBoldLabel1.setText(text);
            dialogBoldLabel1.setVisible(true);
            message.setVisible(false);
            jScrollPane.setVisible(false);
            b_Cancel.setVisible(useCancelButton); //init for every time......
            // Each start begins with the shared flag cleared, so a Cancel press from an earlier
            // run does not carry over.
            isCancelPressed = false;
            setTitle("");
            this.pack();
            this.setLocationRelativeTo(GlobalResources.getComTopFrame());
            // For a modal window this call blocks until the window is hidden; componentShown fires
            // meanwhile and launches the process.
            setVisible(true);
            GlobalResources.getComTopFrame().repaint();
        }
    }

    /**
     * Shows the scrolling text area instead of the label, for callers that stream lines with
     * addLineToMessage. For a modal window currentProcess is cleared after setVisible returns,
     * which is after the dialog closes.
     */
    public void startWithMsg(Runnable process, Component layoutComponent,
        int delay, boolean useCancelButton) {
        if (currentProcess == null) {
            Component parent = (layoutComponent != null) ? layoutComponent
                                                         : GlobalResources.getComTopFrame();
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
            this.pack();
            this.setLocationRelativeTo(parent);
            this.setVisible(true);
            parent.repaint();
            if (isModal()) {
                currentProcess = null;
            }
        }
    }

    /**
     * The label and the scroll pane both sit in grid cell (1,0); start and startWithMsg show one
     * and hide the other, and the Cancel button sits below in row 1.
     */
    private void jbInit() throws Exception {
        this.setResizable(false);
        this.getContentPane().setBackground(UIManager.getColor(
                "ToolBar.dockingForeground"));
        // The title bar close button does nothing, so the window hides only through stop, reset,
        // the hide timer or destroy.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        b_Cancel.setOpaque(true);
        b_Cancel.setText(GlobalResources.getLocalString("ProcessWindow.CancelButton"));
        b_Cancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    b_Cancel_actionPerformed(e);
                }
            });

        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBackground(UIResources.getColorResource(
                "MessageDialog.Window.BG"));

        dialogBoldLabel1.setOpaque(true);
        dialogBoldLabel1.setBackground(UIResources.getColorResource(
                "Dialog.Window.BG"));
        dialogBoldLabel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 20,
                10));
        dialogBoldLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Clicks on the wait label only beep.
        dialogBoldLabel1.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    Toolkit.getDefaultToolkit().beep();
                }
            });
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel1.add(dialogBoldLabel1,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane.setPreferredSize(new Dimension(400, 300));

        jScrollPane.setOpaque(false);

        message.setOpaque(false);
        message.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
        message.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        jScrollPane.setBackground(message.getBackground());
        jScrollPane.getViewport().setBackground(message.getBackground());
        jScrollPane.setViewportView(message);
        jPanel1.add(jScrollPane,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(b_Cancel,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    }

    /**
     * Appends with a two-space indent and no line break, and does nothing unless startWithMsg made
     * the text area visible; addNewLineToMessage ends the line.
     */
    public void addLineToMessage(String line) {
        if (message.isVisible()) {
            message.append("  " + line);
        }
    }

    public void setHeader(String header) {
        if (message.isVisible()) {
            setTitle(header);
        }
    }

    public void addNewLineToMessage() {
        if (message.isVisible()) {
            message.append("\n");
            updateView();
        }
    }

    // scrolls the message area to the last line
    private void updateView() {
        // Deferred so the scroll bar maximum already includes the text just appended.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jScrollPane.getVerticalScrollBar()
                               .setValue(jScrollPane.getVerticalScrollBar()
                                                    .getMaximum());
                }
            });
    }

    /**
     * Hiding fires componentHidden, which clears currentProcess and stops the close timer.
     */
    public void stop() {
        setVisible(false);

        isCancelPressed = false;
    }

    /**
     * Acts only on the most recently built window and drops the static reference, so
     * isWindowVisible then returns false.
     */
    public static void reset() {
        if (instance != null) {
            instance.setVisible(false);

            if (instance.timer != null) {
                instance.timer.stop();
            }

            isCancelPressed = false;
            instance = null;
        }
    }

    
    /**
     * Only sets the flag; the window stays open until the process returns or stop is called.
     */
    private void b_Cancel_actionPerformed(ActionEvent e) {
    	isCancelPressed=true;
    }
    
    public static boolean isCancelButtonPressed(){
    	return isCancelPressed;
    }
    
    public void setVisibleCancelButton(boolean isVisible){
		b_Cancel.setVisible(isVisible);
    }
    
    public static boolean isWindowVisible() {
    	if (instance == null)
    		return false;
    	return instance.isVisible();
    }
    
    /**
     * Both values are set because the timer fires once, after its initial delay; the value is read
     * when componentShown starts the timer, e.g. 30000 closes the window 30 s after it appears.
     */
    public void setDelayTimerForClose(int delay){
    	
    	timerForClose.setDelay(delay);
    	timerForClose.setInitialDelay(delay);
    }

}
