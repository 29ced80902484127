/*
 * Records mouse and key input from the application's other windows into a binary file, then
 * replays it with java.awt.Robot in a loop. One shared frame, obtained through getInstance and
 * shown with showControl, holds five stacked buttons. Their handlers call startRecord/stopRecord
 * and playRecord/stopPlay, then switch enabled states so the buttons never offer recording during
 * playback or the reverse. While recording, a global AWTEventListener writes each event as a
 * timestamp, an action byte and an optional int payload. Playback runs on its own thread, which
 * reads the same file, sleeps for the recorded gaps and drives the Robot.
 */
package com.dalmetro.pcgui;

/**
 * <code>TestRobot</code> enables recording and playing
 */
public class TestRobot extends java.awt.Frame implements Runnable {

    /**
     * Created by getInstance on its first call, without synchronization, and reused for every
     * later call.
     */
    private static TestRobot instance;
    /**
     * Action codes, written as one byte after each timestamp: MOUSE_MOVE is followed by screen x
     * and y ints, the two key codes by one key-code int, and the mouse press and release codes by
     * nothing.
     */
    private static final int MOUSE_PRESS = 1;
    private static final int MOUSE_RELEASE = 2;
    private static final int MOUSE_MOVE = 3;
    private static final int KEY_PRESS = 4;
    private static final int KEY_RELEASE = 5;
    /**
     * Relative to the process working directory; each new recording truncates it.
     */
    private static final String FILE_NAME = "robot.rbt";
    /**
     * Non-null only between startRecord and stopRecord, which is how stopRecord knows a recording
     * is open.
     */
    private java.io.DataOutputStream out;
    /**
     * Used only by the player thread, and reopened on each pass of its loop.
     */
    private java.io.DataInputStream in;
    private java.awt.event.AWTEventListener listener;
    /**
     * Playback loop condition: run sets it true and stopPlay sets it false; the player thread
     * checks it between events.
     */
    private boolean running;
    /**
     * Last playback thread started; playRecord joins it before starting another.
     */
    private Thread player;
    /**
     * Only record is built at declaration; its listener reaches the other buttons only when
     * clicked, after the constructor has assigned them.
     */
    private java.awt.Button record = new java.awt.Button("Record");
    private java.awt.Button stoprecord;
    private java.awt.Button play;
    private java.awt.Button stopplay;
    private java.awt.Button close;

    private TestRobot() {
        record.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // If the file cannot be opened, startRecord throws before any button state
                // changes.
                try {
                    startRecord();
                    stoprecord.setEnabled(true);
                    record.setEnabled(false);
                    play.setEnabled(false);
                    stopplay.setEnabled(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        stoprecord = new java.awt.Button("Stop Record");
        stoprecord.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    stopRecord();
                    stoprecord.setEnabled(false);
                    record.setEnabled(true);
                    play.setEnabled(true);
                    stopplay.setEnabled(false);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        play = new java.awt.Button("Play");
        play.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                playRecord();
                play.setEnabled(false);
                stopplay.setEnabled(true);
                record.setEnabled(false);
                stoprecord.setEnabled(false);
            }
        });
        stopplay = new java.awt.Button("Stop Play");
        stopplay.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                stopPlay();
                stopplay.setEnabled(false);
                play.setEnabled(true);
                record.setEnabled(true);
                stoprecord.setEnabled(false);
            }
        });
        close = new java.awt.Button("Close");
        close.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Close ends both activities: stopRecord does nothing unless a recording is open,
                // and stopPlay only signals the thread.
                try {
                    stopRecord();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                stopPlay();
                setVisible(false);
                record.setEnabled(true);
                play.setEnabled(true);
                stopplay.setEnabled(false);
                stoprecord.setEnabled(false);

            }
        });
        // Starting state: Record, Play and Close are enabled, and the two stop buttons are
        // disabled.
        stoprecord.setEnabled(false);
        stopplay.setEnabled(false);

        // One column, with rows 0 to 4 top to bottom; only the last button gets a bottom inset.
        setLayout(new java.awt.GridBagLayout());
        add(record, new java.awt.GridBagConstraints(0, 0, 1, 1, 0, 0,
                java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 5, 0, 5), 0, 0));
        add(stoprecord, new java.awt.GridBagConstraints(0, 1, 1, 1, 0, 0,
                java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 5, 0, 5), 0, 0));
        add(play, new java.awt.GridBagConstraints(0, 2, 1, 1, 0, 0,
                java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 5, 0, 5), 0, 0));
        add(stopplay, new java.awt.GridBagConstraints(0, 3, 1, 1, 0, 0,
                java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 5, 0, 5), 0, 0));
        add(close, new java.awt.GridBagConstraints(0, 4, 1, 1, 0, 0,
                java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 5, 5, 5), 0, 0));

        pack();
    }

    /**
     * The first long written is the start time, which the player uses as the baseline for the
     * first delay. For example, if recording starts at 1000 and the first event's getWhen is 1250,
     * playback waits 250 ms before its first action.
     */
    private void startRecord()
            throws Exception {
        out = new java.io.DataOutputStream(new java.io.BufferedOutputStream(new java.io.FileOutputStream(FILE_NAME,
                        false)));
        out.writeLong(System.currentTimeMillis());
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(listener = new java.awt.event.AWTEventListener() {

            @Override
            public void eventDispatched(java.awt.AWTEvent e) {
                // Events from this frame or any component inside it are skipped, so clicks on the
                // controls are not recorded. The mask admits only mouse, motion and key events, so
                // anything that is not a MouseEvent is handled as a KeyEvent.
                if (!((e.getSource() == TestRobot.this)
                        || (javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component) e.getSource()) == TestRobot.this))) {
                    if (e instanceof java.awt.event.MouseEvent) {
                        writeMouseEvent((java.awt.event.MouseEvent) e);
                    } else {
                        writeKeyEvent((java.awt.event.KeyEvent) e);
                    }
                }
            }
        },
                java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK
                | java.awt.AWTEvent.MOUSE_EVENT_MASK
                | java.awt.AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Flushes before closing so buffered records reach the file, then removes the listener so no
     * more events are written.
     */
    private void stopRecord()
            throws Exception {
        if (out != null) {
            out.flush();
            out.close();
            java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
            listener = null;
            out = null;
        }
    }

    /**
     * Joins any earlier player first; because stopPlay only interrupts it, this call on the event
     * thread blocks until that thread has left run.
     */
    private void playRecord() {
        if (player != null) {
            try {
                player.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        player = new Thread(this);
        player.start();
    }

    /**
     * An interrupt during Thread.sleep ends run through InterruptedException; otherwise the
     * cleared flag stops the loop at its next check.
     */
    private void stopPlay() {
        running = false;
        if (player != null) {
            player.interrupt();
        }
    }

    /**
     * Replays the file until stopped. Each pass reads the baseline time, then for every record
     * reads its timestamp, sleeps for the gap and performs the action. An EOFException on the
     * timestamp read marks the end of a pass. Robot creation throws where the platform does not
     * allow low-level input control.
     */
    public void run() {
        try {
            java.awt.Robot robot = new java.awt.Robot();
            running = true;
            while (running) {
                in = new java.io.DataInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(
                                FILE_NAME)));

                long lastact = in.readLong();
                boolean hasMoreEvents = true;
                while ((hasMoreEvents) && (running)) {
                    try {
                        long curact = in.readLong();
                        // Gaps below zero become zero: for timestamps 1000, 1250 and 1240, the
                        // sleeps are 250 ms and 0 ms.
                        Thread.sleep(Math.max(0, curact - lastact));
                        processEvent(robot);
                        lastact = curact;
                    } catch (java.io.EOFException exc) {
                        hasMoreEvents = false;
                    }
                }
                in.close();
                // Pause of three seconds before the recording repeats.
                Thread.sleep(3000);
            }
            in.close();
        } catch (InterruptedException exc) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (java.io.IOException ioe) {
                ioe.printStackTrace();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Reads one action byte and its payload, if any. Press and release always use button 1 because
     * no button is recorded. Any other code, such as the 0 written for clicks, is ignored and has
     * no payload to consume.
     */
    private void processEvent(java.awt.Robot robot)
            throws java.io.IOException {
        byte action = in.readByte();
        switch (action) {
            case MOUSE_PRESS:
                robot.mousePress(java.awt.event.InputEvent.BUTTON1_MASK);
                break;
            case MOUSE_RELEASE:
                robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_MASK);
                break;
            case MOUSE_MOVE:
                int x = in.readInt();
                int y = in.readInt();
                robot.mouseMove(x, y);
                break;
            case KEY_PRESS:
                robot.keyPress(in.readInt());
                break;
            case KEY_RELEASE:
                robot.keyRelease(in.readInt());
                break;
        }
    }

    /**
     * Adds the component's screen location to the event coordinates: a component at (100,200) with
     * an event at (5,7) writes 105 and 207. Components not on screen make getLocationOnScreen
     * throw, and the event is dropped. Entered, exited and dragged events count as moves, so the
     * pointer path is replayed; press and release rely on the preceding move for position.
     */
    private void writeMouseEvent(java.awt.event.MouseEvent evt) {
        java.awt.Point loc = null;
        try {
            loc = ((java.awt.Component) evt.getSource()).getLocationOnScreen();
        } catch (java.awt.IllegalComponentStateException ex) {
            return;
        }
        byte action = 0;
        switch (evt.getID()) {
            case java.awt.event.MouseEvent.MOUSE_PRESSED:
                action = MOUSE_PRESS;
                break;
            case java.awt.event.MouseEvent.MOUSE_RELEASED:
                action = MOUSE_RELEASE;
                break;
            case java.awt.event.MouseEvent.MOUSE_MOVED:
            case java.awt.event.MouseEvent.MOUSE_ENTERED:
            case java.awt.event.MouseEvent.MOUSE_EXITED:
            case java.awt.event.MouseEvent.MOUSE_DRAGGED:
                action = MOUSE_MOVE;
        }
        try {
            out.writeLong(evt.getWhen());
            out.writeByte(action);
            if (action == MOUSE_MOVE) {
                out.writeInt(loc.x + evt.getX());
                out.writeInt(loc.y + evt.getY());
            }
        } catch (java.io.IOException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Only KEY_PRESSED and KEY_RELEASED are written; KEY_TYPED leaves action 0 and is skipped.
     * Events whose source is any Window, Dialogs included, are skipped too. The key code is later
     * passed to Robot.keyPress or keyRelease.
     */
    private void writeKeyEvent(java.awt.event.KeyEvent evt) {
        byte action = 0;
        switch (evt.getID()) {
            case java.awt.event.KeyEvent.KEY_PRESSED:
                action = KEY_PRESS;
                break;
            case java.awt.event.KeyEvent.KEY_RELEASED:
                action = KEY_RELEASE;
        }
        if ((action != 0) && (!(evt.getSource() instanceof java.awt.Dialog)) && (!(evt.getSource() instanceof java.awt.Window))) {
            try {
                out.writeLong(evt.getWhen());
                out.writeByte(action);
                out.writeInt(evt.getKeyCode());

            } catch (java.io.IOException exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Because the frame is a reused instance, button states and any open recording carry over
     * between shows.
     */
    public void showControl() {
        setVisible(true);
    }

    public static final TestRobot getInstance() {
        if (instance == null) {
            instance = new TestRobot();
        }
        return instance;
    }
}
