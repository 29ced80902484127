/*
 * Keeps a single window, hidden rather than closed, that shows TL1 traffic for each network
 * element as one card per element key, and lets the user save or clear the selected element's log.
 * Messages arrive through addToLog from any thread and are moved onto the Swing event thread. The
 * first message for an element creates its panes via createLogForNode; each message is then styled
 * by its type and appended. selectLogWindow switches the visible card by the same key, so cards,
 * panes and checkboxes stay aligned through the shared key maps. SaveDialog writes a log's text to
 * a .txt file and is styled by PCGUIFileChooserUI.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.ObjectTable;
import com.dalmetro.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;

public class LogWindow extends JFrame implements ConnectionLogger {
	
	
	/**
	 * Line limits pushed to every LogPane; isLongBufferEnabled compares maxLines against
	 * LONG_BUFFER_LINES.
	 */
	private static final int LONG_BUFFER_LINES = 5000;
	private static final int SHORT_BUFFER_LINES = 5000;
	
	/**
	 * Built eagerly when the class loads. The static block below then sizes it and sets close to
	 * hide (JFrame constant 1 is HIDE_ON_CLOSE), so the close box keeps the logs.
	 */
	private static LogWindow instance = new LogWindow();

	private JPanel cardsLogWindow;	
	private JPanel cardsAutoLogWindow;
	private JPanel tab = new JPanel();
	/**
	 * Starts false, so addToLog drops every message until setLogEnabled(true) is called.
	 */
	private boolean isEnabled;
	/**
	 * Current line limit for each pane. It is read from the INI file at construction and copied
	 * into each new pane by createLogForNode.
	 */
	private int maxLines;

	/**
	 * All six maps share one key, the network element key ("" for the placeholder card).
	 * createLogForNode fills them together, so once logHash has an entry, addToLog can look up the
	 * others.
	 */
	private HashMap<String, LogPane> logHash = new HashMap<String, LogPane>();
	private HashMap<String, LogPane> auto_logHash = new HashMap<String, LogPane>();
	private HashMap<String, MultiValueCheckBox> cb_logHash = new HashMap<String, MultiValueCheckBox>();
	private HashMap<String, MultiValueCheckBox> cb_autoHash = new HashMap<String, MultiValueCheckBox>();
	private HashMap<String,JPanel> panelLogHash = new HashMap<String,JPanel>();
	private HashMap<String,JPanel> panelAuto_logHash = new HashMap<String,JPanel>();
	private DialogButton buttonSave;
	private DialogButton buttonClear;
	private DialogButton buttonClose;

	static{
		instance.setBounds(0,0,500,575);
		instance.setDefaultCloseOperation(1);
	}

	private  LogWindow(){
		super(GlobalResources.getLocalString("LogWindow.Title"));
		maxLines = getLogMaxRows();
		
		this.setIconImage(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
		// Registration happens before the panes and buttons below exist.
		GlobalResources.setLogger(this);		

		cardsLogWindow = new JPanel();
		cardsLogWindow.setLayout(new CardLayout());
		
		cardsAutoLogWindow = new JPanel();
		cardsAutoLogWindow.setLayout(new CardLayout());
	
		final JPanel panel1 = new JPanel( new GridBagLayout());				
		final JPanel panel2 = new JPanel( new GridLayout(1, 0, 4, 0));
		final JPanel panel3 = new JPanel( new BorderLayout());
		this.buttonSave  = new DialogButton(GlobalResources.getLocalString("LogWindow.SaveButton"));
		this.buttonClose = new DialogButton(GlobalResources.getLocalString("LogWindow.CloseButton"));
		this.buttonClear = new DialogButton(GlobalResources.getLocalString("LogWindow.ClearButton"));
		buttonSave.addActionListener(new AbstractAction(){
			public void actionPerformed(final ActionEvent evt) {
				// Saves only the main log of whichever element GlobalResources reports as
				// selected. Nothing happens with no selection or when that element has no log yet.
				final NetworkElement selectedNe=GlobalResources.getSelectedNetworkElement();		
				if ( selectedNe == null) return;
				final LogPane log = logHash.get(selectedNe.getKey());					
				if ( log == null) return;
				final SaveDialog sd = new SaveDialog(log.getText(), SaveDialog.TL1_LOG_TYPE);
				sd.showSaveDialog(LogWindow.this);
			}			
		});
		buttonClose.addActionListener(new AbstractAction(){
			public void actionPerformed(final ActionEvent evt) {
				LogWindow.this.setVisible(false);
			}			
		});
		buttonClear.addActionListener(
			new AbstractAction(){
				public void actionPerformed(final ActionEvent evt) {
					doClear();
				}
			}
		);
		this.getContentPane().add(panel3);
		this.getContentPane().add(panel1, "South");
		panel3.add(cardsLogWindow);
		panel1.add(panel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE
			, new Insets(2, 2, 2, 2), 0, 0));
		panel2.add(buttonSave);
		panel2.add(buttonClose);
		panel2.add(buttonClear);
		// Component 2 of panel2 is the Clear button, so Enter in the window clears the selected
		// element's log.
		this.getRootPane().setDefaultButton((JButton)panel2.getComponent(2));

		this.setBackground(UIResources.getColorResource("TL1Log.Window.BG"));
		this.getContentPane().setBackground(this.getBackground());
		tab.setBackground(this.getBackground());
		tab.setForeground(UIResources.getColorResource("TL1Log.TabLabel.FG"));
		tab.setFont(UIResources.getFontResource("TL1Log.TabLabel.FONT"));
											  					
		panel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		panel3.setBorder(panel1.getBorder());

		panel1.setOpaque(false);
		panel2.setOpaque(false);
		panel3.setOpaque(false);
		tab.setOpaque(false);
		// Creates the "" card, which selectLogWindow(null) shows when no element is selected.
		createLogForNode("");
	}

	public void setVisible( final boolean b){
		super.setVisible(b);
	}

	private void doClear(){
		// Same lookup as Save; does nothing without a selected element or its log.
		final NetworkElement selectedNe=GlobalResources.getSelectedNetworkElement();		
		if ( selectedNe == null) return;
		final LogPane log = logHash.get(selectedNe.getKey());
		if ( log == null) return;
		log.clear();
	}

	public void addToLog(final String message, NetworkElement networkElement){
		addToLog( message, ECHO_TYPE, networkElement);		
	}

	public void addToLog(final String message, final int type, final NetworkElement networkElement){
		
		if ( networkElement  == null) return;
		// Swing components must be touched on the event thread. Calls from other threads re-post
		// themselves with the same arguments and return, and the message is appended later in
		// posting order.
		if( !SwingUtilities.isEventDispatchThread()){
			SwingUtilities.invokeLater( new Runnable(){
										   public void run(){
											   addToLog( message, type, networkElement);
										   }
									   });
		}else{
			// The first message for an element builds its panes, checkboxes and cards.
			if(logHash.get(networkElement.getKey()) == null){
				createLogForNode(networkElement.getKey());				
			}
			final String	title = networkElement.getTitle();
			String neKey = networkElement.getKey();
			// Renames the window to the element's title only when the current title contains the
			// key in parentheses and differs from that title; otherwise the title set by
			// selectLogWindow stays.
			if (!title.equals(this.getTitle()) && getTitle().contains("(" + neKey +")")){
				String tmpLongName = GlobalResources.getLocalString("LogWindow.Title") + " - " + title;						
				this.setTitle(tmpLongName);
			}
			final LogPane log = logHash.get(networkElement.getKey());
			final LogPane auto_log = auto_logHash.get(networkElement.getKey());
			if ( this.isLogEnabled() ){
				// Types not handled by the switch leave the style empty.
				String style = "";
				// message types: -1 and 4 errors, 0 echo, 1 response, 2 autonomous
				switch ( type ){
				case -1:
					style = "ERROR";
					break;
				case ECHO_TYPE:
					style = "ECHO";
					break;
				case REPONSE_TYPE:
					style = "RESP";
					break;
				case AUTONOMOUS_TYPE:
					style = "AUTO";
					break;
				case PARSE_ERROR_TYPE:
					style = "ERROR";
				}		
				// Autonomous messages go to the separate autonomous pane when its checkbox is
				// ticked. They also go to the main pane below when that checkbox is ticked, so the
				// main log holds every type.
				if ( type == AUTONOMOUS_TYPE && cb_autoHash.get(networkElement.getKey()).isSelected() ){
					auto_log.addMessage( message, style);
				}
				if(cb_logHash.get(networkElement.getKey()).isSelected()){
					log.addMessage( message, style);
				}
			}
		}	
	}

	public void setLongBufferEnabled(final boolean b){
		// Example: with maxLines read as 2000 from the INI file, calling this with either value
		// sets 5000 and pushes it to every main and autonomous pane. Calling it again with the
		// same limit does nothing.
		final int maxLines = b ? LONG_BUFFER_LINES : SHORT_BUFFER_LINES;
		if ( this.maxLines != maxLines  ){
			this.maxLines = maxLines;
			final Iterator iter = logHash.values().iterator();			
			while ( iter.hasNext() ){
				final LogPane log = (LogPane)iter.next();				
				log.setMaximumLiens(maxLines);
			}
			final Iterator iter1 = auto_logHash.values().iterator();		
			while ( iter1.hasNext() ){
				final LogPane auto_log = (LogPane)iter1.next();				
				auto_log.setMaximumLiens(maxLines);
			}	
		}
	}

	public boolean isLongBufferEnabled(){
		return maxLines == LONG_BUFFER_LINES;
	}

	public boolean toggleLongBuffer(){
		// Passes true exactly when the current limit equals LONG_BUFFER_LINES, and returns that
		// same value.
		final boolean shortBuffer = maxLines == LONG_BUFFER_LINES;
		this.setLongBufferEnabled(shortBuffer);
		return shortBuffer;	
	}

	public boolean isLogEnabled(){
		return isEnabled;
	}

	public void setLogEnabled(final boolean isEnabled){
		this.isEnabled = isEnabled;
	}

	public static LogWindow getInstance(){
		return instance;
	}

	
	/**
	 * Falls back to LONG_BUFFER_LINES when the INI properties aren't cached or the rows property
	 * is absent.
	 */
	public int getLogMaxRows (){
		PropertiesFileUtil propUtil;
		propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
		if(propUtil != null){
			final Integer temp = propUtil.getIntegerProperty(MetaAssistIniProperties.ROWS_LOGS.getPropertyName());
			if (temp != null) return temp.intValue();			
		}
		return LONG_BUFFER_LINES;
	}
	
	/**
	 * File chooser used for one save of log text. The last directory and the two numbering
	 * counters are static, so they carry across dialogs for the whole session.
	 */
	private static class SaveDialog extends JFileChooser {
		/**
		 * Starts in the parent of the working directory; approveSelection replaces it with the
		 * directory the user last approved in.
		 */
		private static File lastChosenPath = new File(System.getProperties().
			     getProperty("user.dir")).getParentFile();
		private static final int TL1_LOG_TYPE = 1;
		private static final int TL1AUTO_LOG_TYPE = 2;
		private static final int MAX_NOF_FILES = 10;
		private static final String logFilename = "TL1Log~";
		private static final String autoFilename = "TL1AutonomousLog~";
		private static final String suffix = ".txt";
		private static int logFileIndex = 0;
		private static int autoFileIndex = 0;
		
		String data;
		int type;
		private final static String uiClassID = "PCGUIFileChooserUI";
	
		SaveDialog( final String data, int type){
			super( lastChosenPath);
			this.data = data;
			this.type = type;
			this.setDialogType(JFileChooser.SAVE_DIALOG);
			this.setDialogTitle(GlobalResources.getLocalString("LogWindow.SaveDialog.Title"));
			this.setMultiSelectionEnabled(false);
			this.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The counter advances when the dialog is built, and cancelSelection gives the number
			// back. Example: the first save suggests TL1Log~1.txt; if it is cancelled the index
			// returns to 0 and the next dialog suggests TL1Log~1.txt again, while an approved save
			// leaves the next suggestion at TL1Log~2.txt.
			this.setSelectedFile(new File( lastChosenPath, (type == TL1_LOG_TYPE) ? (logFilename + (++logFileIndex) + suffix) : (autoFilename + (++autoFileIndex) + suffix)));
			this.addChoosableFileFilter( new FileFilter() {
					public boolean accept( final File f){
						final String fname = f.getName();
						final int sufixIndex = f.getName().lastIndexOf(".");						
						// Accepts directories, so the user can navigate, and names whose last
						// dot-suffix is .txt in any case: LOG.TXT passes, log.txt.bak does not.
						return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix) && true) || f.isDirectory();						
					}
					public String getDescription(){
						return GlobalResources.getLocalString("SaveDialog.txtFileFilter");
					}
				});			
		}	
		public void addNotify(){
			super.addNotify();			
			// Assumes the chooser is shown inside a JDialog, as showSaveDialog does; that ancestor
			// exists only after super.addNotify.
			final JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			d.setResizable(false);
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));					
		}		
		/**
		 * Swing looks up the UI delegate by this ID in the look-and-feel defaults. The ID must
		 * therefore be registered there with a class that provides a static createUI, such as
		 * PCGUIFileChooserUI.
		 */
		public String getUIClassID() {
			return uiClassID;
		}		
		public void approveSelection(){			
			// Recorded before the overwrite question and the write, so the directory is remembered
			// even if the user declines or the save fails.
			lastChosenPath = this.getCurrentDirectory();
			final File f = this.getSelectedFile();
			final JDialog owner = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			if ( f.exists() ) {
				final String msg = MessageFormat.format( GlobalResources.getLocalString("LogWindow.SaveDialog.WarnMsg."+"FileAlreadyExists"),
								new Object[] { f.getName()});
				final MessageDialog dialog = new MessageDialog( owner, MessageDialog.QUESTION_MESSAGE, msg, 
										GlobalResources.getLocalString("LogWindow.SaveDialog.WarnMsg."+"Title"));
				dialog.setVisible(true);
				// Declining leaves the chooser open for another name.
				if ( !dialog.isConfirmed()) return;
			}
				
			try {
				save();
			} catch (IOException e) {
				final String msg = MessageFormat.format( GlobalResources.getLocalString("LogWindow.SaveDialog.WarnMsg."+"FailedToSaveFile"),
						new Object[] { f.getName()});
				final MessageDialog dialog = new MessageDialog( owner, MessageDialog.ERROR_MESSAGE, msg, null);
				dialog.setVisible(true);
				(new ExcHandler()).handle(e);
				// On failure the chooser stays open; super.approveSelection, which closes it, runs
				// only after a successful write.
				return;
			}
			super.approveSelection();
		}
		
		public void cancelSelection(){
			// Undoes the increment made by the constructor, so a cancelled dialog doesn't use up a
			// file number.
			if (type == TL1_LOG_TYPE) logFileIndex--;
			else if (type == TL1AUTO_LOG_TYPE) autoFileIndex--;
			super.cancelSelection();
		}
		
		private String getFileName() {
		       return null;
		}
		
		private void save() throws IOException {		
			// Writes into the selected file, the same one checked for overwriting.
			final File f = this.getSelectedFile();			
			// createNewFile does nothing for an existing file, and FileOutputStream then truncates
			// it, so an approved overwrite replaces the whole content. IOException comes from
			// creating or opening the file; PrintStream reports later write errors only through
			// checkError.
			f.createNewFile();
			final PrintStream fileWriter = new PrintStream( new FileOutputStream( f));
			fileWriter.print(data);
			fileWriter.close();
		}
	
	}
	
	/**
	 * UI delegate that restyles the Windows file chooser with the application's colours and fonts.
	 */
	public static class PCGUIFileChooserUI extends WindowsFileChooserUI {
	   PCGUIFileChooserUI(final JFileChooser fc) {
		  super(fc);
	   }
	
	   public void setFileName(final String filename) {
	      final JFileChooser fileChooser = getFileChooser();
	      // Keeps the typed name when the selection is empty or a directory, so browsing folders
	      // doesn't wipe the suggested file name.
	      if(fileChooser.getSelectedFile() == null ||
	    		 fileChooser.getSelectedFile().isDirectory()){
	    	  return;
	      } else {
	         super.setFileName(filename);
	      }
	   }

	   public void installUI(final JComponent c){		   
		   try{
			   // Exceptions from the Windows UI installation are swallowed, leaving the chooser
			   // with whatever was installed before the failure.
			   super.installUI(c);		   
		   }catch(final Exception e){}
	   }

	   public void installComponents(final JFileChooser fc){
		  super.installComponents(fc);
		  // Runs after super.installComponents because it looks up the button panel and approve
		  // button that call creates.
		  setButtonsLookAndFeel(fc);
		  setFileChooserUI(fc, UIResources.getColorResource("Dialog.Window.BG")
				  , UIResources.getFontResource("Dialog.BoldLabel.FONT")
				  , UIResources.getColorResource("Dialog.BoldLabel.FG")
				  , UIResources.getColorResource("Dialog.Button.BG"));
		  fc.getComponent(0).setBackground(Color.red);
	   }

	   public static ComponentUI createUI(final JComponent c) {
	      return new PCGUIFileChooserUI((JFileChooser)c);
	   }

	   public JButton getCancelButton( final JFileChooser fc){
			 final Component comps[] = super.getButtonPanel().getComponents();
			 // Scans the button panel from last to first and returns the first JButton that isn't
			 // the approve button, or null if there is none.
			 for ( int i = comps.length; i-->0; ){			 
				if ( comps[i] instanceof JButton && comps[i] != super.getApproveButton( fc)) return (JButton)comps[i];
			 }
			 return null;
	   }

	   public JPanel getTopPanel( final JFileChooser fc){
		  // Assumes the chooser's second child is a JPanel.
		  return (JPanel)fc.getComponent(1);
	   }
	      
	   private void setFileChooserUI(final Container c, final Color color, final Font font, final Color fg, final Color buttonBG){		   			
			// Walks the component tree. Plain containers get the dialog background; combo boxes
			// and buttons are styled and end the walk for their subtree; lists and text fields
			// keep their own background but are still descended into.
			if (!(c instanceof AbstractButton) && !(c instanceof JComboBox) && !(c instanceof JList) && !(c instanceof JTextField)) 
				c.setBackground(color);
			else  			
				if (c instanceof JComboBox){
					setComboBoxLookAndFeel((JComboBox)c);				
					return;
				}else if(c instanceof AbstractButton){
					if (c instanceof JToggleButton){
						// Toggle buttons are hidden; other buttons take the button colour passed
						// in.
						c.setVisible(false);
					}else{
						c.setBackground(buttonBG);
					}
					return;
				}			
								
			if (c instanceof JLabel){
				((JLabel)c).setFont(font);
				((JLabel)c).setForeground(fg);						
			}else if(c instanceof JScrollPane){
				// Inside scroll panes the button colour passed down becomes the scroll bar arrow
				// colour, so the scroll bars' arrow buttons get it instead of the dialog button
				// colour.
				for (int i=c.getComponentCount();i-->0;){
					final Component comp = c.getComponent(i);
					if (comp instanceof Container){
						setFileChooserUI((Container)comp, color, font, fg, UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
					}
				}
					
			}else {
				if (c instanceof JList){
					c.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
				}
				for (int i=c.getComponentCount();i-->0;){
					final Component comp = c.getComponent(i);
					if (comp instanceof Container){
						setFileChooserUI((Container)comp, color, font, fg, buttonBG);
					}
				}
			}		
		}
	    
	   private void setButtonsLookAndFeel(final JFileChooser fc){
		   this.getCancelButton(fc).setMaximumSize(new Dimension(9999,19));
			this.getCancelButton(fc).setFocusPainted(false);
			this.getCancelButton(fc).setForeground(UIResources.getColorResource("Dialog.Button.FG"));
			this.getCancelButton(fc).setBackground(UIResources.getColorResource("Dialog.Button.BG"));
			this.getCancelButton(fc).setFont(UIResources.getFontResource("Dialog.Button.FONT"));
			
			this.getApproveButton(fc).setMaximumSize(new Dimension(9999,19));
			this.getApproveButton(fc).setFocusPainted(false);
			this.getApproveButton(fc).setForeground(UIResources.getColorResource("Dialog.Button.FG"));
			this.getApproveButton(fc).setBackground(UIResources.getColorResource("Dialog.Button.BG"));
			this.getApproveButton(fc).setFont(UIResources.getFontResource("Dialog.Button.FONT"));
			this.getApproveButton(fc).setToolTipText(null);		    	
	   }

	   private static void setComboBoxLookAndFeel(final JComboBox b){		   
		   // Only sets a client property named background; whether that changes painting depends
		   // on the combo box's UI.
		   b.putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
	   }
	   
	}		
	
	/**
	 * Builds the view for one element key: a main and an autonomous pane with the current line
	 * limit, each in a scroll pane above a ticked enable checkbox, added as cards under the key.
	 * Calling it again for the same key replaces the map entries.
	 */
	void createLogForNode(String networkElementName){		
		final LogPane log = new LogPane();		
		logHash.put(networkElementName, log);
		LogPane auto_log  = new LogPane();
		auto_logHash.put(networkElementName, auto_log);
		MultiValueCheckBox cb_log = new MultiValueCheckBox();
		cb_logHash.put(networkElementName, cb_log);
		MultiValueCheckBox cb_auto = new MultiValueCheckBox();
		cb_autoHash.put(networkElementName, cb_auto);		
		final JScrollPane scroll1 = ObjectTable.createScrollPaneForEntityTable();
		scroll1.setViewportView(log);
		final JScrollPane scroll2 = ObjectTable.createScrollPaneForEntityTable();
		scroll2.setViewportView(auto_log);	
		cb_log.setText(GlobalResources.getLocalString("LogWindow.EnableLog"));
		cb_auto.setText(GlobalResources.getLocalString("LogWindow.EnableLog"));
		cb_log.setSelected(true);
		cb_auto.setSelected(true);
		final GridBagLayout gb = new GridBagLayout();
		final JPanel panel_log = new JPanel(gb);
		panelLogHash.put(networkElementName, panel_log);
		// Both panels share one GridBagLayout, which keeps constraints per component, so the
		// sharing works.
		final JPanel panel_auto = new JPanel(gb);
		panelAuto_logHash.put(networkElementName, panel_auto);
		panel_log.setOpaque(false);
		panel_auto.setOpaque(false);				
		panel_log.add( scroll1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH
				, new Insets(0,0,0,0), 0, 0));
		panel_log.add( cb_log, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5,5,5,0), 0, 0));
		panel_auto.add( scroll2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH
				, new Insets(0,0,0,0), 0, 0));
		panel_auto.add( cb_auto, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5,5,5,0), 0, 0));				
		scroll1.getViewport().setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
		scroll2.getViewport().setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
		scroll1.setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
		scroll2.setBackground(UIResources.getColorResource("TL1Log.LogArea.BG"));
				
		log.setMaximumLiens( this.maxLines);
		auto_log.setMaximumLiens( this.maxLines);		
		cardsLogWindow.add(panel_log, networkElementName);
		cardsAutoLogWindow.add(panel_auto, networkElementName);
	}
	
	public void selectLogWindow(NetworkElement networkElement){
		String key;
		
		// With no element, the "" card is shown and Save and Clear are disabled, since both act on
		// a selected element.
		if(networkElement == null){
			key = "";
			this.setTitle(GlobalResources.getLocalString("LogWindow.Title"));
			buttonClear.setEnabled(false);
			buttonSave.setEnabled(false);		
		}else {
			key = networkElement.getKey();
			this.setTitle(GlobalResources.getLocalString("LogWindow.Title") + " - " + networkElement.getTitle());
			buttonClear.setEnabled(true);
			buttonSave.setEnabled(true);		
		}
		CardLayout cardLayout = (CardLayout)cardsLogWindow.getLayout();
		// CardLayout.show does nothing for a key with no card, so an element that hasn't logged
		// yet leaves the previous card visible.
		cardLayout.show(cardsLogWindow, key);
		cardLayout = (CardLayout)cardsAutoLogWindow.getLayout();
		cardLayout.show(cardsAutoLogWindow, key);		
	}
	
	public void selectLogWindow(){
		selectLogWindow(GlobalResources.getSelectedNetworkElement());
	}		
	
}
