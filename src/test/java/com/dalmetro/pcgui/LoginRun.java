package com.dalmetro.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.guipackage.linkstree.LinksTreePanel;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Test helper of the login tests: the NE stand-in (stubs/nestandin) as a child process on a
 * loopback address of its own, and the program from its start (CommonTopFrameStarter.main) with
 * its per-user files in a fresh folder. Tests run in target/classes, the program's folder.
 */
public final class LoginRun {

	public static final File DATA = new File("../../stubs/nestandin/ne-data.txt");

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts a stand-in on a random 127.x.y.z with the given settings; returns its address. */
	public static String standIn(List<Process> started, String... settings) throws Exception {
		Random random = new Random();
		return standInAt("127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250)),
				started, settings);
	}

	/** Starts a stand-in on the given loopback address. */
	static String standInAt(String ip, List<Process> started, String... settings) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "nestandin.NeStandIn", "-bind", ip, "-data",
				DATA.getAbsolutePath(), "-hostkey", Files.createTempDirectory("ne") + "/hostkey.ser"));
		cmd.addAll(Arrays.asList(settings));
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		started.add(process);
		CountDownLatch ready = new CountDownLatch(1);
		Thread drain = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;)
					if (line.startsWith("NE stand-in"))
						ready.countDown();
			} catch (Exception e) {
				// the stand-in ended
			}
		});
		drain.setDaemon(true);
		drain.start();
		assertTrue("stand-in started", ready.await(20, TimeUnit.SECONDS));
		return ip;
	}

	/** Starts the program with the given switches and waits for its login dialog. */
	public static LoginDialog start(String... args) throws Exception {
		// the program of the previous test class deletes its lock file when its JVM ends, which may be after this
		// JVM started (or never, when that JVM was killed): a lock still there after a while is stale, and would
		// hold the start in the lock dialog
		File lock = new File("lock");
		for (long end = System.currentTimeMillis() + 10000; lock.exists() && System.currentTimeMillis() < end;)
			Thread.sleep(100);
		lock.delete();
		CommonTopFrameStarter.main(args);
		waitFor("login dialog", () -> LoginDialog.isInstanceExists() && LoginDialog.getInstance().isShowing(), 30);
		return LoginDialog.getInstance();
	}

	/** Fills the login dialog (TCP, or craft when ip is null) and presses OK. */
	public static void login(LoginDialog dialog, String ip, String user, String password) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			(ip == null ? dialog.rb_craft : dialog.rb_lan).setSelected(true);
			if (ip != null && dialog.tcpaddr_field.isEnabled())
				dialog.tcpaddr_field.getEditor().setItem(ip);
			dialog.tf_attuser.setText(user);
			dialog.tf_attpass.setText(password);
		});
		SwingUtilities.invokeLater(() -> dialog.butt_ok.doClick());
	}

	/** Clicks the NE in the tree, so that the status bar shows its status. */
	public static NetworkElement select(String key) throws Exception {
		waitFor("NE " + key, () -> NeMng.getInstance().getNe(key) != null, 10);
		SwingUtilities.invokeAndWait(() -> {
			LinksTreePanel panel = GlobalResources.getTopFrame().getLinksTreePanel();
			javax.swing.JTree tree = panel.getTree();
			TreePath path = new TreePath(panel.findNode(key).getPath());
			tree.setSelectionPath(path);
			java.awt.Rectangle r = tree.getPathBounds(path);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
						r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		return NeMng.getInstance().getNe(key);
	}

	/** The status bar's NE status text. */
	public static String status() {
		return ((JLabel) GlobalResources.getTopFrame().getDefaultStatusbarPanel().getNeStatus().getComponent(0)).getText();
	}

	/** Clicks the menu item with the given text. */
	public static void menu(String text) throws Exception {
		SwingUtilities.invokeLater(() -> {
			TopFrameMenu menu = GlobalResources.getTopFrame().getMenu();
			menu.checkAvailability();
			for (int i = 0; i < menu.getMenuCount(); i++)
				for (int j = 0; j < menu.getMenu(i).getItemCount(); j++) {
					JMenuItem item = menu.getMenu(i).getItem(j);
					if (item != null && text.equals(item.getText()) && item.isEnabled()) {
						item.doClick();
						return;
					}
				}
			throw new AssertionError("no enabled menu item " + text);
		});
	}

	/** A showing window of the given class, or null. */
	public static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/** Presses the button with the given text in a showing window. */
	public static boolean press(String text) throws Exception {
		boolean[] pressed = { false };
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !pressed[0])
					pressed[0] = press(w, text);
		});
		return pressed[0];
	}

	/** Presses the button with the given text in a showing window once one shows it, waiting up to 20 s. */
	public static void pressWhenShown(String text) throws Exception {
		waitFor("button " + text, () -> {
			try {
				return press(text);
			} catch (Exception e) {
				return false;
			}
		}, 20);
	}

	/** Presses the button with the given text in the container; call it on the event thread. */
	public static boolean press(java.awt.Container c, String text) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()) && child.isShowing()) {
				AbstractButton button = (AbstractButton) child;
				SwingUtilities.invokeLater(button::doClick);
				return true;
			}
			if (child instanceof java.awt.Container && press((java.awt.Container) child, text))
				return true;
		}
		return false;
	}

	/** Answers Yes, once, to the program's question whether to trust an NE's new SSH host key. */
	static void acceptHostKey() {
		answerYes("host key question", 60);
	}

	/** Answers Yes, once, to a question the program asks within the given seconds (none asked: nothing). */
	public static void answerYes(String question, int seconds) {
		Thread accept = new Thread(() -> {
			try {
				String yes = GlobalResources.getLocalString("MessageDialog.YesButton");
				waitFor(question, () -> {
					try {
						return press(yes);
					} catch (Exception e) {
						return false;
					}
				}, seconds);
			} catch (InterruptedException | AssertionError e) {
				// no question asked
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** A free TCP port of this machine. */
	static int freePort() throws java.io.IOException {
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	public static void waitFor(String what, BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("waited " + seconds + " s for " + what, System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/** The named field of an object, such as a dialog's own text field that no label names. */
	public static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a field that the class declaring it keeps to itself, such as a dialog content's model. */
	public static void setField(Class<?> declaring, Object owner, String name, Object value) {
		try {
			java.lang.reflect.Field f = declaring.getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A dialog built through the constructor its class keeps to itself: a version part's ControlDialog(Frame) with no frame. */
	public static <T> T frameless(Class<T> dialog) {
		try {
			java.lang.reflect.Constructor<T> c = dialog.getDeclaredConstructor(java.awt.Frame.class);
			c.setAccessible(true);
			return c.newInstance((java.awt.Frame) null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of a file, empty while it cannot be read (not written yet). */
	public static String fileText(java.nio.file.Path path) {
		try {
			return Files.readString(path);
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** True when the version part with the given jar name is in the build. */
	public static boolean versionPartBuilt(String jarName) {
		try {
			Class.forName(TopFrameFactory.getVersionPackage(jarName) + ".pcgui.VersionTopFrameStarter");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Steps of a test that may throw. */
	public interface Steps {
		void run() throws Exception;
	}

	/** What the program prints (to System.out and System.err) while the steps run. */
	public static String printedWhile(Steps steps) throws Exception {
		java.io.PrintStream out = System.out, err = System.err;
		StringBuffer printed = new StringBuffer();
		System.setOut(tee(out, printed));
		System.setErr(tee(err, printed));
		try {
			steps.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	private static java.io.PrintStream tee(java.io.PrintStream to, StringBuffer printed) {
		return new java.io.PrintStream(new java.io.OutputStream() {
			@Override
			public void write(int b) {
				to.write(b);
				printed.append((char) b);
			}
		}, true);
	}
}
