/*
 * Shows a small dialog while a Runnable runs, then hides it. A start method stores the process and
 * shows the dialog; the componentShown listener runs it on the element's TL1 worker when there is
 * one, or else on a new thread. run() then starts a one-shot timer that hides the dialog
 * initialDelay ms after the process returns. Hiding clears the stored process and stops a separate
 * close timer, which otherwise calls destroy after two minutes unless setFinished(true) was called
 * first. The cancel flag and the most recently constructed instance are static, so
 * isCancelButtonPressed, reset and isWindowVisible act across all instances.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.util.DebugUtil;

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
import javax.swing.WindowConstants;

public class ProcessWindow extends JDialog implements Runnable, ActionListener {

    /**
     * Default pause in milliseconds between the process returning and the dialog hiding; zero
     * hides it as soon as the hide timer fires.
     */
    private static final int INITIAL_DELAY = 0;

    /**
     * 120000 ms is the default for the close timer, which destroys the window unless the process
     * has been marked finished.
     */
    private static final int TWO_MINUTES = 120000;

    /**
     * Static, so one cancel press is seen through every instance; start, stop and reset clear it.
     */
    private static boolean isCancelPressed = false;

    private DialogBoldLabel    dialogBoldLabel1   = new DialogBoldLabel();

    private JTextArea               message       = new  JTextArea();

    private JScrollPane             jScrollPane   = EntityTable.createScrollPaneForEntityTable();

    private JPanel                  jPanel1       = new JPanel();

    private DialogButton b_Cancel  = new DialogButton();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private Runnable currentProcess;

    private int initialDelay;

    /**
     * One-shot hide timer whose action is this window's actionPerformed, which calls stop; run()
     * sets its real initial delay before starting it.
     */
    private Timer timer = new Timer(INITIAL_DELAY, this);

    /**
     * Set by runTimer in every constructor, so it always refers to the window built last, not
     * necessarily the visible one.
     */
    private static ProcessWindow instance;

    private final IVersionNetworkElement versionNetwotkElement;

    private Timer timerForClose;

    /**
     * Set only by the close timer, so callers can tell a timeout apart from a normal hide.
     */
    private boolean isTimeOut = false;

    private boolean isFinished = false;

    public ProcessWindow(final IVersionNetworkElement netwotkElement) {

        // This constructor always makes the dialog modal and owned by the top frame.
        super(GlobalResources.getComTopFrame(), true);
        versionNetwotkElement = netwotkElement;
        setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }

    public ProcessWindow(final IVersionNetworkElement netwotkElement, final boolean isModal) {

        super(GlobalResources.getComTopFrame(), isModal);
        versionNetwotkElement = netwotkElement;
        setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }

    /**
     * Must be set to true before the close timer fires, or that timer will destroy the window.
     */
    public void setFinished(final boolean value)
    {
        isFinished = value;
    }

    public boolean isFinished()
    {
        return isFinished;
    }

    public ProcessWindow(final Frame f, final boolean isModal) {

        // With no network element, a started process always runs on its own new thread.
        super(f, isModal);
        versionNetwotkElement = null;
        setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();

    }

    public ProcessWindow(final Dialog d, final boolean isModal) {

        super(d, isModal);
        versionNetwotkElement = null;
        setName(GlobalResources.getLocalString("ProcessWindow.Title"));
        runTimer();
    }

    public  boolean isTimeOut()
    {
        return isTimeOut;
    }

    /**
     * Shared by all constructors: builds the close timer, lays out the components, registers the
     * show/hide listener and records this window as the static instance.
     */
    private void runTimer()
    {
        final ProcessWindow inst = this;
        // Closes the window if the process has not finished within the delay
        timerForClose = new Timer(TWO_MINUTES,  new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                if (inst != null && !isFinished) {
                    isTimeOut = true;
                    inst.destroy();
                }
            }
        });
        // Non-repeating, so one expiry destroys the window at most once.
        timerForClose.setRepeats(false);
        showProcessWindow();
        instance = this;
    }

    private void showProcessWindow() {

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        timer.setRepeats(false);

        this.addComponentListener(new ComponentAdapter() {

            // Runs whenever the dialog becomes visible; with no stored process there is nothing to
            // wait for, so it hides again at once.
            public void componentShown(final ComponentEvent e) {
                if (currentProcess != null) {
                    if (versionNetwotkElement != null && versionNetwotkElement.getTL1Worker() != null) {
                        // The window itself is queued as the Runnable, so its run() executes the
                        // process and then starts the hide timer.
                        versionNetwotkElement.getTL1Worker().invokeLaterAsFirst(ProcessWindow.this);
                    } else {
                        // Runs this window, whichever window was built most recently.
                        final Thread thread = new Thread(ProcessWindow.this);
                        thread.start();
                    }
                } else {
                    stop();
                }

                // Started on every show, so the two-minute limit counts from the moment the dialog
                // appears.
                timerForClose.start();
            }

            public void componentHidden(final ComponentEvent e) {
                // Clearing the process here is what allows the next start call, which does nothing
                // while a process is stored.
                currentProcess = null;
                if (timerForClose != null) {
                    timerForClose.stop();
                }
            }
        });

    }


    public void actionPerformed(final ActionEvent evt) {
        DebugUtil.println("ProcessWindow timed-out");
        stop();
    }


    /**
     * Executes on the worker or thread chosen in componentShown, never directly by start.
     */
    public void run() {
        try {
            if (currentProcess != null) {
                currentProcess.run();
            }
            if (timer != null) {
                // Example: with a delay of 500, the dialog hides about half a second after the
                // process returns.
                timer.setInitialDelay(initialDelay);
                timer.start();
            }
        } catch (final java.lang.Throwable throwable) {
            // A failing process hides the window at once, and the error is handed to ExcHandler on
            // the event thread instead of the worker thread.
            stop();
            final java.lang.Throwable throwable1 = throwable;
            SwingUtilities.invokeLater(new java.lang.Runnable() {

                public void run() {
                    (new com.dalmetro.pcgui.ExcHandler()).handle(throwable1);
                }
            });

        }
    }

    /**
     * Releases every component and both timers; start and the message methods dereference these
     * fields, so the window can't be used again after this.
     */
    public void destroy() {
        try {
            if (b_Cancel != null) {
                b_Cancel.removeAll();
            }
            if (dialogBoldLabel1 != null) {
                dialogBoldLabel1.removeAll();
            }
            // A NullPointerException during removal is swallowed so the fields still get cleared
            // and the dialog disposed.
            super.removeAll();
        } catch (final NullPointerException e) {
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
    public void start(final Runnable process, final String text) {
        start(process,text, null, INITIAL_DELAY, false);
    }
    public void start(final Runnable process, final String text, final Component layoutComponent) {
        start(process,text, layoutComponent, INITIAL_DELAY, false);
    }
    public void start(final Runnable process, final String text, final Component layoutComponent, final boolean useCancelButton) {
        start(process,text, layoutComponent, INITIAL_DELAY, useCancelButton);
    }

    public void start(final Runnable process, final String text, final Component layoutComponent, final int delay) {
        start(process,text, layoutComponent, delay, false);
    }

    /**
     * The overloads above all land here with a delay of INITIAL_DELAY and the cancel button hidden
     * unless asked for. A call made while a process is already stored is ignored.
     */
    public void start(final Runnable process, final String text, final Component layoutComponent, final int delay, final boolean useCancelButton) {
        if (currentProcess == null) {
            // The dialog is centred over layoutComponent, or over the top frame when that is null.
            final Component parent = layoutComponent != null ? layoutComponent : GlobalResources.getComTopFrame();
            initialDelay = delay;
            currentProcess = process;
            dialogBoldLabel1.setText(text);
            dialogBoldLabel1.setVisible(true);
            message.setVisible(false);
            jScrollPane.setVisible(false);
            b_Cancel.setVisible(useCancelButton);
            isCancelPressed = false;
            this.setTitle("");
            this.pack();
            this.setLocationRelativeTo(parent);
            // For a modal dialog this blocks until the window is hidden, while componentShown
            // starts the process.
            this.setVisible(true);
            GlobalResources.getComTopFrame().repaint();
        }
    }


    /**
     * Shows the scrolling text log instead of the bold label and titles the window from the
     * localized resource.
     */
    public void startWithMsg(final Runnable process, final Component layoutComponent,final int delay, final boolean useCancelButton) {
        if (currentProcess == null) {
            final Component parent = layoutComponent != null ? layoutComponent : GlobalResources.getComTopFrame();
            initialDelay = delay;
            currentProcess = process;
            dialogBoldLabel1.setVisible(false);
            message.setVisible(true);
            jScrollPane.setVisible(true);
            b_Cancel.setVisible(useCancelButton);
            isCancelPressed = useCancelButton;
            message.setText("");
            this.setTitle(GlobalResources.getLocalString("ProcessWindow.Title"));
            isCancelPressed = false;
            this.pack();
            this.setLocationRelativeTo(parent);
            this.setVisible(true);
            parent.repaint();
            // A modal dialog only returns from setVisible once hidden, so the process is cleared
            // here to permit another start.
            if (isModal()) {
                currentProcess = null;
            }
        }
    }

    private void jbInit() throws Exception {

        this.setResizable(false);
        this.getContentPane().setBackground(UIManager.getColor("ToolBar.dockingForeground"));

        // The title-bar close button does nothing; only stop, reset, destroy or a timer hides the
        // window.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            b_Cancel.setOpaque(true);
            b_Cancel.setText(GlobalResources.getLocalString("ProcessWindow.CancelButton"));
            b_Cancel.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(final ActionEvent e) {

                    b_Cancel_actionPerformed(e);
                }

            });


        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
        dialogBoldLabel1.setOpaque(true);
        dialogBoldLabel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        dialogBoldLabel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        // The wait cursor and the beep on a mouse press signal that the dialog is busy.
        dialogBoldLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dialogBoldLabel1.addMouseListener(new MouseAdapter() {

            public void mousePressed(final MouseEvent e) {
                Toolkit.getDefaultToolkit().beep();
            }
        });
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The label and the scroll pane share grid cell (1,0); start and startWithMsg make only
        // one of them visible.
        jPanel1.add(dialogBoldLabel1,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            jScrollPane.setPreferredSize(new Dimension(400, 300));
            jScrollPane.setOpaque(false);
            message.setOpaque(false);
            message.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
            message.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
            jScrollPane.setBackground(message.getBackground());
            jScrollPane.getViewport().setBackground(message.getBackground());
            jScrollPane.setViewportView(message);
            jPanel1.add(jScrollPane,            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,       new Insets(0, 0, 0, 0), 0, 0));
        // The cancel button sits in the row below, with a 2-pixel top gap.
        jPanel1.add(b_Cancel,				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,       new Insets(2, 0, 0, 0), 0, 0));

    }

    /**
     * Only acts in startWithMsg mode, where the log is visible. The text is indented by two spaces
     * and no newline is added; for example, "a" followed by addNewLineToMessage gives "  a\n".
     */
    public void addLineToMessage(final String line)
    {
        if (message.isVisible()) {
            message.append("  " + line);
        }
    }

    public void setHeader(final String header)
    {
        if (message.isVisible()) {
            this.setTitle(header);
        }
    }

    /**
     * Also scrolls to the bottom, so the latest finished line stays in view.
     */
    public void addNewLineToMessage()
    {
        if (message.isVisible()) {
            message.append("\n");
            updateView();
        }
    }


    private void updateView()
    {
        // Queued on the event thread; moving the vertical bar to its maximum scrolls the log to
        // its end.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
            }
          });
    }

    public void stop() {

        this.setVisible(false);
        isCancelPressed = false;
    }

    /**
     * Hides the last constructed window, stops its hide timer and forgets it, so isWindowVisible
     * returns false afterwards.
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

    private void b_Cancel_actionPerformed(final ActionEvent e) {
        isCancelPressed = true;
    }

    public static boolean isCancelButtonPressed() {
        return isCancelPressed;
    }

    public void setVisibleCancelButton(final boolean isVisible) {
        b_Cancel.setVisible(isVisible);
    }

    public static boolean isWindowVisible() {
        if (instance == null) {
            return false;
        } else {
            return instance.isVisible();
        }
    }

    /**
     * Setting the initial delay as well matters because a Swing timer waits that long before its
     * first firing, and this timer fires only once.
     */
    public void setDelayTimerForClose(final int delay)
    {
        timerForClose.setDelay(delay);
        timerForClose.setInitialDelay(delay);
    }
}
