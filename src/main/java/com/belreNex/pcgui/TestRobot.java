/*
 * Records mouse and keyboard input in the application's other windows to the binary file
 * robot.rbt, then replays it with java.awt.Robot in an endless loop until stopped. A single frame,
 * shared through getInstance, offers buttons that enable and disable one another so only valid
 * actions are offered. Record installs a global AWT listener that writes timestamped events, and
 * Stop Record flushes the file and removes that listener. Play starts a thread running run, and
 * Stop Play clears the running flag and interrupts that thread. The file holds a start time, then
 * for each event a long timestamp, an action byte, and either two screen-coordinate ints for a
 * move or one key-code int.
 */
package com.belreNex.pcgui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class TestRobot
    extends Frame
    implements Runnable {

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static TestRobot instance;
  /**
     * prevents instantiation except through getInstance().
     */
  private TestRobot() {
	// record is built by its field initializer, which runs before this body, so it can be wired
	// before the other buttons are created.
	record.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		try {
		    startRecord();
		    stoprecord.setEnabled(true);
		    record.setEnabled(false);
		    play.setEnabled(false);
		    stopplay.setEnabled(false);
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	stoprecord = new Button("Stop Record");
	stoprecord.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		try {
		    stopRecord();
		    stoprecord.setEnabled(false);
		    record.setEnabled(true);
		    play.setEnabled(true);
		    stopplay.setEnabled(false);
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }


	});
	play = new Button("Play");
	play.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		playRecord();
		play.setEnabled(false);
		stopplay.setEnabled(true);
		record.setEnabled(false);
		stoprecord.setEnabled(false);
	    }
	});
	stopplay = new Button("Stop Play");
	stopplay.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		stopPlay();
		stopplay.setEnabled(false);
		play.setEnabled(true);
		record.setEnabled(true);
		stoprecord.setEnabled(false);
	    }
	});
	close = new Button("Close");
	// Stops any recording and playback, hides the frame and puts the buttons back in their
	// starting state.
	close.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		try {
		    stopRecord();
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
		stopPlay();
		setVisible(false);
		record.setEnabled(true);
		play.setEnabled(true);
		stopplay.setEnabled(false);
		stoprecord.setEnabled(false);
	    }
	});;

	//GUI
	stoprecord.setEnabled(false);
	stopplay.setEnabled(false);

	setLayout(new GridBagLayout());
	add(record, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	add(stoprecord, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					       GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	add(play, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	add(stopplay, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					     GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	add(close, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	pack();
    }

    /**
     * Action codes 1 to 5; code 0 marks an event with no mapping. writeMouseEvent still writes
     * such an event, and processEvent skips it, though its timestamp still sets the replay delay.
     */
    private static final int MOUSE_PRESS = 1;
    private static final int MOUSE_RELEASE = MOUSE_PRESS + 1;
    private static final int MOUSE_MOVE = MOUSE_RELEASE + 1;
    private static final int KEY_PRESS = MOUSE_MOVE + 1;
    private static final int KEY_RELEASE = KEY_PRESS + 1;

    private static final String FILE_NAME = "robot.rbt";

    private Button record = new Button("Record");
    private Button stoprecord;
    private Button play;
    private Button stopplay;
    private Button close;

    private DataOutputStream out;
    private DataInputStream in;
    private AWTEventListener listener;
    private boolean running;
    private Thread player;

    private void startRecord()
	throws Exception {
	// Each recording truncates the file. The leading start time serves as the reference for the
	// delay before the first replayed event.
	out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(FILE_NAME, false)));
	out.writeLong(System.currentTimeMillis());
	Toolkit.getDefaultToolkit().addAWTEventListener(listener = new AWTEventListener() {
	    public void eventDispatched(AWTEvent e) {
		// Events from this frame or from anything inside it are not recorded, so pressing the
		// robot's own buttons is left out. Any event that is not a mouse event is treated as a key
		// event, which is all the mask lets through.
		if (!(e.getSource() == TestRobot.this || SwingUtilities.getWindowAncestor((Component)e.getSource()) == TestRobot.this)) {
		    if (e instanceof MouseEvent) {
			writeMouseEvent((MouseEvent)e);
		    }
		    else {
			writeKeyEvent((KeyEvent)e);
		    }
		}
	    }
	}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    private void stopRecord()
	throws Exception {
	// Does nothing when no recording is active, so Close can call it at any time.
	if (out != null) {
	    out.flush();
	    out.close();
	    Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
	    listener = null;
	    out = null;
	}
    }

    private void playRecord() {
	// Waits for any earlier playback thread to end before starting another one.
	if (player != null) {
	    try {
		player.join();
	    }
	    catch (InterruptedException ex) {
		Thread.currentThread().interrupt();
	    }
	}
	player = new Thread(this);
	player.start();
    }

    private void stopPlay() {
	running = false;
	if (player != null) {
	    player.interrupt();
	}
    }

    /**
     * Each pass reopens the file and sleeps for the gap between consecutive timestamps before
     * replaying each event. For example, events stamped 1000 and 1250 cause a 250 ms sleep, and a
     * negative gap becomes 0. After each pass it waits 3 seconds and starts over while running
     * stays true.
     */
    public void run() {
	try {
	    Robot robot = new Robot();
	    running = true;
	    long curact, lastact;
	    boolean hasMoreEvents;
	    while (running) {
		in = new DataInputStream(new BufferedInputStream(new FileInputStream(FILE_NAME)));
		lastact = in.readLong();
		hasMoreEvents = true;
		while (hasMoreEvents && running) {
		    try {
			curact = in.readLong();
			Thread.sleep(Math.max(0, curact - lastact));
			processEvent(robot);
			lastact = curact;
		    }
		    catch (EOFException exc) {
			// The end of the file ends the current pass.
			hasMoreEvents = false;
		    }
		}
		in.close();

		Thread.sleep(3000L);
	    }
	    in.close();
	}
	catch (InterruptedException exc) {
	    // The interrupt from stopPlay lands here, and the stream is closed when one is open.
	    try {
		if (in != null) {
		    in.close();
		}
	    }
	    catch (IOException ioe) {
		ioe.printStackTrace();
	    }
	}
	catch (Exception exc) {
	    exc.printStackTrace();
	}
    }

    /**
     * Only the left button is replayed, and moves carry absolute screen coordinates, so playback
     * goes to the same screen positions.
     */
    private void processEvent(Robot robot)
	throws IOException {
	byte action = in.readByte();
	switch (action) {
	    case MOUSE_PRESS:
		robot.mousePress(InputEvent.BUTTON1_MASK);
		break;
	    case MOUSE_RELEASE:
		robot.mouseRelease(InputEvent.BUTTON1_MASK);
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

    private void writeMouseEvent(MouseEvent evt) {
	Point loc = null;
	try {
	    // A component that is not showing on screen has no location; its event is dropped and
	    // nothing is written.
	    loc = ((Component)evt.getSource()).getLocationOnScreen();
	}
	catch (IllegalComponentStateException ex) {
	    return;
	}
	byte action = 0;
	switch (evt.getID()) {
	    case MouseEvent.MOUSE_PRESSED:
		action = MOUSE_PRESS;
		break;
	    case MouseEvent.MOUSE_RELEASED:
		action = MOUSE_RELEASE;
		break;
	    case MouseEvent.MOUSE_MOVED:
	    case MouseEvent.MOUSE_DRAGGED:
	    case MouseEvent.MOUSE_ENTERED:
	    case MouseEvent.MOUSE_EXITED:
		action = MOUSE_MOVE;
		break;
	    default:
		action = 0;
	}
	try {
	    out.writeLong(evt.getWhen());
	    out.writeByte(action);
	    if (action == MOUSE_MOVE) {
		// Turns component-relative coordinates into screen ones, e.g. a component at (100,200)
		// with the event at (5,7) is stored as (105,207).
		out.writeInt(loc.x + evt.getX());
		out.writeInt(loc.y + evt.getY());
	    }
	}
	catch (IOException exc) {
	    exc.printStackTrace();
	}
    }

    private void writeKeyEvent(KeyEvent evt) {
	byte action = 0;
	switch (evt.getID()) {
	    case KeyEvent.KEY_PRESSED:
		action = KEY_PRESS;
		break;
	    case KeyEvent.KEY_RELEASED:
		action = KEY_RELEASE;
		break;
	    default:
		action = 0;
	}
	// Only presses and releases are written, and only when the source is not a window.
	if (action != 0 && !(evt.getSource() instanceof Dialog)
	    && !(evt.getSource() instanceof Window)) {
	    try {
		out.writeLong(evt.getWhen());
		out.writeByte(action);
		out.writeInt(evt.getKeyCode());
	    }
	    catch (IOException exc) {
		exc.printStackTrace();
	    }
	}
    }

    /**
     * Shows the control frame; recording and playback start only from its buttons.
     */
    public void showControl() {
	setVisible(true);
    }


  public static final TestRobot getInstance() {
	if(instance == null) {
	    instance = new TestRobot();
	}
	return instance;
    }
}
