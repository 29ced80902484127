package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.DialogBoldLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Modal busy window of the common part, in the form of the version parts' ProcessWindow but
 * reached through static methods: start shows a window with a text and runs the process on a
 * thread of its own while the window is up, so start returns once the process has ended (and the
 * given delay has passed) or stop was called. This window has no cancel button.
 */
public class ProcessWindow extends JDialog implements Runnable {

	private static final long serialVersionUID = 1L;

	/** The window started last; stop() acts on it. */
	private static ProcessWindow instance;

	private final DialogBoldLabel label = new DialogBoldLabel();

	private final Runnable process;

	private final int delay;

	private ProcessWindow(Runnable process, String text, int delay) {
		super(GlobalResources.getTopFrame(), true);
		this.process = process;
		this.delay = delay;
		setName(GlobalResources.getLocalString("ProcessWindow.Title"));
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		label.setText(text);
		label.setOpaque(true);
		label.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		label.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		label.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getContentPane().add(label, BorderLayout.CENTER);
		// The process starts once the window is up, because setVisible blocks the caller.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				Thread thread = new Thread(ProcessWindow.this, "ProcessWindow");
				thread.start();
			}
		});
	}

	public static void start(Runnable process, String text) {
		start(process, text, null, 0);
	}

	public static void start(Runnable process, String text, Component layoutComponent) {
		start(process, text, layoutComponent, 0);
	}

	/**
	 * Shows the window over layoutComponent (the top frame when null) and runs the process; the
	 * window closes delay ms after the process has ended.
	 */
	public static void start(Runnable process, String text, Component layoutComponent, int delay) {
		ProcessWindow window = new ProcessWindow(process, text, delay);
		instance = window;
		window.pack();
		window.setLocationRelativeTo(layoutComponent != null ? layoutComponent : GlobalResources.getTopFrame());
		window.setVisible(true);
		window.dispose();
	}

	public void run() {
		try {
			process.run();
		} catch (final Throwable throwable) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new ExcHandler().handle(throwable);
				}
			});
		} finally {
			close();
		}
	}

	private void close() {
		Timer timer = new Timer(delay, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Closes the window started last, e.g. before an error of the process is shown.
	 */
	public static void stop() {
		final ProcessWindow window = instance;
		if (window != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					window.setVisible(false);
				}
			});
		}
	}

	/**
	 * The common window has no cancel button, so a process of it is never cancelled.
	 */
	public static boolean isCancelButtonPressed() {
		return false;
	}
}
