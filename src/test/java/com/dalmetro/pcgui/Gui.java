/*
 * Drives the program the way a user would, either in the test JVM or in a child JVM. start
 * launches CommonTopFrameStarter.main on its own thread, and waitFor polls a Supplier on the event
 * thread every 50 ms for up to 30 s until it yields something other than null or false. window,
 * button, click and menu build on waitFor, finding windows through Window.getWindows and buttons
 * by exact text among enabled components, including the items inside a JMenu. child and main work
 * as a pair: child launches this class in a new JVM whose main starts the program and plays the
 * given steps in order. home must run before the program reads user.home.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program in this JVM as a user would, waits for its windows and presses
 * its buttons and menu items by their text.
 */
public final class Gui {

	/**
	 * Upper limit of every waitFor, 30 s.
	 */
	private static final long WAIT_MS = 30000;

	private Gui() {
	}

	/** Points the per-user files at a fresh folder (not the real home) and returns that folder. */
	public static File home() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		// The folder under the new home where the program keeps its per-user files; it is not
		// created here.
		return new File(home, "Dalmetro_Networks" + File.separator + "MetaASSIST_View");
	}

	/** Starts the program on a thread of its own (a modal dialog may hold that thread). */
	public static void start(final String... args) {
		new File("lock").delete(); // left by an earlier run that was killed
		new Thread(() -> CommonTopFrameStarter.main(args), "start").start();
	}

	/** Runs the program in a child JVM that presses the given buttons, and menu items given as "Menu>Item". */
	public static Process child(String... steps) throws IOException {
		// The child gets this JVM's class path and user.home, the export of sun.net.util to
		// unnamed modules, and Gui as its main class; the steps follow as arguments.
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + System.getProperty("user.home"), "--add-exports", "java.base/sun.net.util=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), Gui.class.getName()));
		cmd.addAll(Arrays.asList(steps));
		// inheritIO sends the child's output to this test's console.
		return new ProcessBuilder(cmd).inheritIO().start();
	}

	/** True when the child ends within a minute with exit code 0; a child that hangs is killed. */
	public static boolean exits(Process p) throws InterruptedException {
		if (p.waitFor(60, TimeUnit.SECONDS))
			return p.exitValue() == 0;
		p.destroyForcibly();
		return false;
	}

	/** The child JVM of {@link #child}: a start as the user makes it (a lock file is left as it is), then the steps. */
	public static void main(String[] steps) throws Exception {
		new Thread(() -> CommonTopFrameStarter.main(new String[0]), "start").start();
		for (String step : steps) {
			// A step is split at its first '>': Connect>Exit presses Exit in the Connect menu, and
			// a step without '>' is a button text. Each step waits for its control, so the steps
			// run in order.
			int i = step.indexOf('>');
			if (i < 0)
				click(step);
			else
				menu(step.substring(0, i), step.substring(i + 1));
		}
	}

	/** Waits until the supplier gives a value other than null and false, and returns it. */
	public static <T> T waitFor(String what, Supplier<T> value) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			// The supplier runs on the event thread, so Swing state is read on the thread that
			// owns it.
			T v = onEdt(value::get);
			// The FALSE check lets a supplier that returns Boolean serve as a condition.
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			Thread.sleep(50);
		}
		// fail throws AssertionError, so the return below is never reached.
		fail("timed out waiting for " + what);
		return null;
	}

	/** The showing window of the given type. */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		return waitFor(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			return null;
		});
	}

	/** The enabled button or menu item with this text in a showing window. */
	public static AbstractButton button(String text) throws InterruptedException {
		return waitFor("'" + text + "'", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					AbstractButton b = find(w, text);
					if (b != null)
						return b;
				}
			return null;
		});
	}

	/** Presses the button or menu item with this text, as a click would, without waiting for what it opens. */
	public static void click(String text) throws InterruptedException {
		AbstractButton b = button(text);
		// doClick runs later on the event thread, so a modal dialog the click opens does not hold
		// the caller.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Opens the menu (which updates what its items allow) until the item is enabled, and presses the item. */
	public static void menu(String menu, String item) throws InterruptedException {
		AbstractButton m = button(menu);
		// Each poll closes any open menu path and clicks the menu again; find returns only enabled
		// items, so the polling goes on until the item is enabled.
		AbstractButton i = waitFor("'" + item + "'", () -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			m.doClick();
			return find(m, item);
		});
		// The open menu path is cleared before the item's click, so the popup closes.
		SwingUtilities.invokeLater(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			i.doClick();
		});
	}

	/**
	 * Runs call on the event thread, waits for it and returns its value. A checked exception from
	 * call is wrapped in RuntimeException, and any exception invokeAndWait throws is wrapped
	 * again. It cannot be called on the event thread itself, where invokeAndWait throws an Error.
	 */
	public static <T> T onEdt(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	/**
	 * The text of the component, read under its document's lock: the program writes some texts on threads other than
	 * the event thread (a wizard page is loaded by the text pane's page loader, TL1 logs and ping replies are appended
	 * on TL1 threads), and a read while they insert can fail.
	 */
	public static String text(javax.swing.text.JTextComponent c) {
		String[] text = new String[1];
		// render runs the read under the document's read lock.
		c.getDocument().render(() -> text[0] = c.getText());
		return text[0];
	}

	/** The first component of this type in the container. */
	public static <T extends Component> T component(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			// Depth-first: a direct child of the type wins; otherwise that child's subtree is
			// searched before the next sibling.
			T t = type.isInstance(child) ? type.cast(child) : child instanceof Container ? component((Container) child, type) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * Unlike component, this matches only enabled buttons with exact text, and it reaches a
	 * JMenu's popup items through getMenuComponents, which getComponents does not list.
	 */
	private static AbstractButton find(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isEnabled())
			return (AbstractButton) c;
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			AbstractButton b = find(child, text);
			if (b != null)
				return b;
		}
		return null;
	}
}
