/*
 * Starts the desktop client: main picks a look and feel, then the constructor guards against a
 * second instance with a lock file, parses command-line flags and builds the TopFrame. A normal
 * launch shows a splash window and does the heavy setup from that window's componentShown
 * callback, then removes the splash and shows the main frame and the login dialog. A launch
 * carrying -EMS_LAUNCH skips the lock and the splash and sets up at once. In both paths,
 * connection parameters taken from the arguments create a network element, add its link to the
 * tree when absent, and queue a login on its TL1 worker. The arguments are kept in a static field
 * that initSequence and the accessors read.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.MetaLightNE;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.MessageLabel;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MemoryLogWriter;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.PropertiesFileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.im.InputContext;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 *
 * <p>Title: MetaASSIST</p>
 *
 * <p>Description: Management Software</p>
 *
 *
 *
 */
public class CommonTopFrameStarter {

	/**
	 * Created only on a normal launch and set back to null by destroySplashScreen.
	 */
	JWindow splashScreen;
	/**
	 * Static copy of the command line, set by the constructor; initSequence and getApplicationArgs
	 * read it, so it must be set before either runs.
	 */
	private static String[] args;
	/**
	 * Set by the -simulate flag in initSequence and passed to the TopFrame constructor.
	 */
	private static boolean simulateMode; //flag for simulate mode
	/**
	 * Used as the frame's preferred and minimum width in pixels unless the screen is narrower; see
	 * getMinWidth.
	 */
	public final static int WIDTH = 950; //Initial width
	public final static int HEIGHT = 650;  //Initial height
	private final static String LINUX_OS = "Linux";
	/**
	 * Prefix of the os.name property that keeps the system look and feel in main.
	 */
	public final static String WIN_ID = "Windows";

        /**
         * Built by initSequence; null until then.
         */
        private TopFrame topFrame;

        /**
         * Shared stream returned by getSystemOutFile, created on the first call and reused after,
         * so stdout and stderr write to the same stream.
         */
        private static PrintStream fileWriter;

	public CommonTopFrameStarter(String[] args) {

                this.args = args;

                if (!isEMS(args)) //if we are running from EMS then allow spawning another instance without lock file
                    if (!checkApplicationLocking())
                        System.exit(0);

                LogWindow.getInstance();

                new TopFrameFactory(this);

		if (!isEMS(args))
                    createSplashScreen();
                else {
                    // No splash on this path: setup runs directly on the calling thread, then the
                    // frame is shown and the network element from the arguments is created.
                    initSequence(null, null);
                    final ConnectionParameters cp = TopFrame.getConnectionParameters(args);
                    topFrame.setVisible(true);
                    final NetworkElement ne = NeMng.getInstance().createNe(cp.getName(), cp);
                    // Adds a tree link for the element only when none exists, so the tree gets no
                    // duplicate entry.
                    if (ne.getTopFrame().getLinksTreePanel().getLinkByNetworkElement(ne) == null)
                        ne.getTopFrame().getLinksTreePanel().addElementToTree(new Link(cp));

                    // Connection setup and login run later on the element's TL1 worker, so this
                    // constructor does not wait for the connection.
                    ne.getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            ne.getConnectionManager().setConnectionParameters(cp);
                            ne.getLoginDialogLogic().doOK(cp,false,ne);
                        };

                    });
                }

                String os = System.getProperty("os.name");
                System.out.println("CommonTopFrameStart os name = " + os);
                DebugUtil.println("CommonTopFrameStart os name = " + os);
                DebugUtil.println(
                    "CommonTopFrameStart L&F Class Name = " +
                    UIManager.getSystemLookAndFeelClassName());

                // Runs once the splash is visible, so the splash image stays on screen while the
                // slow setup runs.
                ComponentListener cl = new ComponentAdapter() {
                    public void componentShown(ComponentEvent evt) {
                        // componentShown runs on the event thread, where initSequence below also
                        // runs; paintImmediately draws the splash label now instead of after that
                        // setup ends.
                        if (!isEMS(args))
                            ((JLabel)splashScreen.getContentPane().getComponent(
                            0)).
                                paintImmediately(0, 0, splashScreen.getWidth(),
                                                 splashScreen.getHeight());

                        initSequence(null, null);

                        if (!isEMS(args)) {
                            // Removed first so that showing the splash again cannot run the setup
                            // a second time.
                            splashScreen.removeComponentListener(this);

                            destroySplashScreen();
                        }

                        final ConnectionParameters cp = TopFrame.
                            getConnectionParameters(args);
                        topFrame.setVisible(true);
                        // The login dialog is shown on every normal launch, whether or not the
                        // arguments carry connection parameters.
                        LoginDialog.getInstance().setVisible(true);

                        // When no parameters come back (cp is null), the user logs in through the
                        // dialog alone.
                        if (cp != null) {
                            final NetworkElement ne = NeMng.getInstance().
                                createNe(cp.getName(), cp);

                            if (ne.getTopFrame().getLinksTreePanel().
                                getLinkByNetworkElement(ne) == null)
                                ne.getTopFrame().getLinksTreePanel().
                                    addElementToTree(new Link(cp));
                            ne.getTL1Worker().invokeLater(new Runnable() {
                                public void run() {
                                    ne.getConnectionManager().
                                        setConnectionParameters(cp);
                                    ne.getLoginDialogLogic().doOK(cp, false, ne);
                                };

                            });
                        }
                    }
                };

		// The listener must be attached before setVisible, or the first componentShown event would
		// be missed and setup would never run.
		if (!isEMS(args)){
                        splashScreen.addComponentListener(cl);
                        splashScreen.setVisible(true);
                }
	}

	public static void main(String[] args) {
            try {
                // The system look and feel is set first; a non-Windows os.name, or none, replaces
                // it with Metal (for example "Linux" gives Metal), then PCGUILookAndFeel applies
                // its defaults on top.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                String os = System.getProperty("os.name");
                System.out.println("CommonTopFrameStart os name = " + os);
                DebugUtil.println("CommonTopFrameStart os name = " + os);
                DebugUtil.println("CommonTopFrameStart L&F Class Name = " + UIManager.getSystemLookAndFeelClassName());
                //use the Metal Look and Feel on every non-Windows system
                if (os == null || !os.startsWith(WIN_ID)) {
                    UIManager.setLookAndFeel(new MetalLookAndFeel());
                }
                // Set the selected collection of defaults
                PCGUILookAndFeel.setDefaults();
            }
            catch (OutOfMemoryError om) {
                // Running out of memory here ends the process with status -1; any other failure
                // keeps the current look and feel and startup goes on.
                System.err.println("OutOfMemoryError YYY!!" + om.getMessage());
                System.exit( -1);
            } catch (Exception exc) {
                DebugUtil.println("Cannot set look and feel");
            }
            new CommonTopFrameStarter(args);
	}

	/**
	 * Does nothing when the splash is already gone; dispose frees the window's native resources.
	 */
	private void destroySplashScreen() {
		if (splashScreen != null) {
			splashScreen.setVisible(false);
			splashScreen.dispose();
			splashScreen = null;
		}
	}

	/**
	 * Applies the command-line flags, then builds, sizes, shows and centres the TopFrame, and
	 * returns 0.
	 */
	private int initSequence(NetworkElement ne, ConnectionParameters cp) {

                // With -development, developer defaults are set and the five log, keep-alive and
                // animation flags below are not read, since they sit only in the else branch.
                if (ParseUtil.findString("-development",args,true) >= 0) {
                    DeveloperDialog.setDefaults(true);
                }
                else {
                    DeveloperDialog.setDefaults(false);
                    if (ParseUtil.findString("-longlog",args,true) >= 0)
                        LogWindow.getInstance().setLongBufferEnabled(true);
                    if (ParseUtil.findString("-disablelog",args,true) >= 0)
                        LogWindow.getInstance().setLogEnabled(false);
                    if (ParseUtil.findString("-enablememlog",args,true) >= 0)
                        MemoryLogWriter.setMemoryLogEnabled(true);
                    if (ParseUtil.findString("-disablekeepalive",args,true) >= 0)
                        MetaLightNE.setKeepAliveEnabled(false);
                    if (ParseUtil.findString("-disableanimation",args,true) >= 0)
                        TL1ActivityLed.ANIMATION_ENABLED = false;
                }

                // Both streams get the same cached PrintStream, because getSystemOutFile builds it
                // only on the first call; if that fails, the console streams stay in place.
                if (ParseUtil.findString("-outtofile",args,true) >= 0) {
                    try {
                        System.setOut(getSystemOutFile());
                        System.setErr(getSystemOutFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ParseUtil.findString("-simulate",args,true) >= 0) {
                        simulateMode = true;
                }
                // -dbglog wins over -dbgprint, and each needs a level word after it. For example,
                // with args {"-dbglog","X"} the index is 0 and 0+1 < 2, so output goes to file at
                // level valueOfLevel("X"); a flag given as the last argument is ignored.
                int index = 1;
                if ((index = ParseUtil.findString("-dbglog",args,true)) >= 0) {
                    if(index + 1 < args.length){
                        DebugUtil.setPrintTarget(DebugUtil.FILE);
                        DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
                    }
                }
                else if (((index = ParseUtil.findString("-dbgprint",args,true)) >= 0)) {
                    if(index + 1 < args.length){
                        DebugUtil.setPrintTarget(DebugUtil.CONSOLE);
                        DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
                    }

                }

		// Created here, after simulateMode is set, because the frame receives the flag in its
		// constructor.
		topFrame = new TopFrame(simulateMode);

                Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
                int width = getMinWidth();
                int height = getMinHeight();
                // Preferred and minimum sizes go on the root pane so pack sizes the frame around
                // them; the frame is then centred from its packed size.
                topFrame.getRootPane().setPreferredSize( new Dimension(width, height));
                topFrame.getRootPane().setMinimumSize( new Dimension(width, height));
                topFrame.setVisible(true);
                topFrame.pack();
                topFrame.setLocation((screen.width - topFrame.getSize().width) / 2,
                                     (screen.height - topFrame.getSize().height) / 2);
		return 0;
	}
        /**
         * Returns WIDTH, or the screen width minus 100 when the screen is narrower: an 800-pixel
         * screen gives 700 and a 950-pixel screen gives 950.
         */
        public static int getMinWidth() {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            int width = WIDTH;
           if(screen.width < WIDTH) width = screen.width - 100 ;
            return width;
        }
        /**
         * Returns HEIGHT, or the screen height minus 100 when the screen is shorter: a 600-pixel
         * screen gives 500 and a 768-pixel screen gives 650.
         */
        public static int getMinHeight() {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            int height = HEIGHT;
           if(screen.height < HEIGHT) height = screen.height - 100 ;
            return height;
        }

        /**
         * Builds the shared output stream once and returns the cached stream on later calls. If
         * creating the file throws a RuntimeException, the install path is tried instead; the
         * stream itself is opened on getAbsouluteName.
         */
        private static PrintStream getSystemOutFile() throws IOException {
                if (fileWriter == null) {
                    File f = new File(MetaAssistFiles.OUT.getAbsouluteName());
                    try {
                        f.createNewFile();
                    } catch (RuntimeException e) {
                        f = new File(MetaAssistFiles.OUT.getAbsouluteInstallPath());
                        f.createNewFile();
                    }
                    // The size limit is 1000000 bytes unless the INI properties set OUT_FILE_SIZE;
                    // any failure reading that value restores the default.
                    int maxSize = 1000000;
                    PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
                    if (propUtil != null) {
                        try { maxSize = propUtil.getIntegerProperty(MetaAssistIniProperties.OUT_FILE_SIZE.getPropertyName()); }
                        catch (Exception e) { maxSize = 1000000; }
                    }
                    // A file longer than the limit is overwritten, otherwise it is appended to;
                    // with the default limit, a 1200000-byte file starts fresh and a 500000-byte
                    // file grows.
                    if (f.length() > maxSize)
                        fileWriter = new PrintStream(new FileOutputStream(MetaAssistFiles.OUT.getAbsouluteName(), false));
                    else fileWriter = new PrintStream(new FileOutputStream(MetaAssistFiles.OUT.getAbsouluteName(), true));
                    // The banner with release, date, os name and look and feel separates sessions
                    // in an appended file, and flush writes it out before any redirected output
                    // follows.
                    fileWriter.println("\n");
                    fileWriter.println("**********************MetaAssist**********************");
                    fileWriter.print("                      Version ");
                    fileWriter.println(VersionSupport.getMetaASSISTRelease());
                    SimpleDateFormat date = new SimpleDateFormat();
                    String str = date.format(new Date(System.currentTimeMillis()));
                    fileWriter.print("******************* ");
                    fileWriter.print(str);
                    fileWriter.println(" *******************");
                    fileWriter.println("******************************************************");
                    String os = System.getProperty("os.name");
                    fileWriter.println("CommonTopFrameStart os name = " + os);
                    fileWriter.println(
                        "CommonTopFrameStart L&F Class Name = " +
                        UIManager.getSystemLookAndFeelClassName());
                    fileWriter.flush();
                }
                return fileWriter;
        }
        public TopFrame getTopFrame() {
            return topFrame;
        }
        /**
         * Uses a file named lock in the working directory as a single-instance marker. If the file
         * exists, a modal dialog blocks here: Exit or closing the window ends the process, and
         * Clear deletes the file and closes the dialog. Then the file is created again, with
         * errors ignored, and marked for deletion when the JVM exits normally; the method returns
         * true whenever it returns.
         */
        public final boolean checkApplicationLocking(){
            final File file = new File("lock");
            if (file.exists()){
                final JDialog dialog = new JDialog();
                dialog.getInputContext().selectInputMethod(InputContext.getInstance().getLocale());
                JButton exit = new DialogButton(); final JButton clear = new DialogButton();
                JPanel b_panel = new JPanel(new GridBagLayout());
		JPanel b_panel1 = new JPanel(new GridLayout(1, 0, 5, 0));
                JLabel icon = new JLabel(UIResources.ICON_ERROR_MESSAGE_DIALOG);
		MessageLabel message = new MessageLabel(GlobalResources.getLocalString("TopFrame.LockFileDialogText"), 6, 25);
                exit.setText(GlobalResources.getLocalString("TopFrame.LockFileDialogExitButton"));   clear.setText(GlobalResources.getLocalString("TopFrame.LockFileDialogClearButton"));   dialog.setTitle(GlobalResources.getLocalString("TopFrame.LockFileDialogTitle"));
                dialog.setModal(true);
                dialog.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
                dialog.getContentPane().setBackground(dialog.getBackground());
                dialog.setResizable(false);
                b_panel.setOpaque(false); b_panel1.setOpaque(false);
                dialog.getContentPane().setLayout(new GridBagLayout());
                dialog.getContentPane().add(icon,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0   ,GridBagConstraints.CENTER,GridBagConstraints.NONE  , new Insets(5,15,5,5),  0, 0));
                dialog.getContentPane().add(message,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0   ,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,15,5,15), 0, 0));
                dialog.getContentPane().add(b_panel,    new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0   ,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
                b_panel1.add(exit);     b_panel1.add(clear);
                b_panel.add(b_panel1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0   ,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) { System.exit(0); }
                });
                exit.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) { System.exit(0); }
                });
                clear.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) { file.delete(); dialog.dispose(); }
                });
                dialog.pack();
                dialog.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - dialog.getWidth()) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - dialog.getHeight()) / 2);
                // setVisible below blocks because the dialog is modal, but it keeps dispatching
                // events, so this runnable gives Exit the focus once the dialog is up.
                SwingUtilities.invokeLater(new Runnable() { public void run() { exit.requestFocus(); } }   );
                dialog.setVisible(true);
            }
            try {file.createNewFile();} catch (IOException exc) { }
            file.deleteOnExit();
            return true;
        }
        /**
         * Looks for an exact, case-sensitive match of -EMS_LAUNCH anywhere in the arguments.
         */
        public static boolean isEMS(String args[]) {
              for (int i = 0; i < args.length; ++i) {
                if (args[i].equals ("-EMS_LAUNCH")) return true;
              }
              return false;
        }
	private void createSplashScreen() {
            splashScreen = new JWindow();
            JLabel l = new JLabel(new ImageIcon(ResourceLoader.getResource(
                "splashscreen8x.gif"))){
                public void paint(Graphics g) {
                    super.paint(g);

                    g.setColor(new Color(0,113,189));
                    g.setFont(new Font("Arial", Font.BOLD, 12));
                    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g.drawString(VersionSupport.getSplashMetaASSISTVersion(), 188, 132);

                    g.setFont(new Font("Arial", Font.PLAIN, 10));
                    g.drawString("Copyright " + '\u00A9' + " 1999-2015 Northwind Labs"+ '\u00AE', 15, 400);
                }
            };
            splashScreen.getContentPane().add(l, BorderLayout.CENTER);
            splashScreen.pack();

            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            int x = (screen.width - splashScreen.getWidth()) / 2;
            int y = (screen.height - splashScreen.getHeight()) / 2;
            splashScreen.setLocation(x, y);
	}

	/**
	 * Holds the value set by -simulate; false until initSequence runs.
	 */
	public static boolean isSimulateMode() {
		return simulateMode;
	}
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public static String[] getApplicationArgs(){
                return args;
        }
        /**
         * Ignores its argument and returns the same frame as getTopFrame().
         */
        public TopFrame getTopFrame(boolean dummy) {
           return getTopFrame();
        }


}
