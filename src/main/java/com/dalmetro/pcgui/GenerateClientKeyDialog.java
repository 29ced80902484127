/*
 * Collects the settings for a client key pair (a file name, a passphrase typed twice, a DSA key
 * type that cannot be changed and a bit size) and hands them to GenerateKeyPair. On OK,
 * checkInputValidity must pass first; then the values go into a Properties object, the dialog is
 * disposed, and generation runs as a task under ProcessWindow, which stores its boolean outcome in
 * the result field. If that outcome is true and the save box is ticked, the key's base name is
 * saved under login.privatekey in Persistency. That same property fills in the file field and sets
 * the browse chooser's starting file. The static showDialog and hideDialog share one
 * currentInstance.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.KeyType;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogPasswordField;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.pcgui.model.PairModel;
import com.dalmetro.util.GenerateKeyPair;
import com.dalmetro.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class GenerateClientKeyDialog extends ModalDialog {  
    /**
     * Most recent dialog made by showDialog; hideDialog disposes only this one, and it stays null
     * until showDialog is first called.
     */
    private static GenerateClientKeyDialog currentInstance;

    PairModel model;
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    MultiValueCheckBox ch_saveParms = new MultiValueCheckBox();
    JPanel p_buttons = new JPanel();
    DialogButton b_ok = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel p_peer = new JPanel();
    DialogBoldLabel l_fileName = new DialogBoldLabel();
    DialogBoldLabel l_passphrase = new DialogBoldLabel();
    DialogTextField pf_fileName = new DialogTextField();
    DialogBoldLabel l_confirmPassphrase = new DialogBoldLabel();
    DialogPasswordField pf_passphrase = new DialogPasswordField();
    DialogPasswordField pf_confirmPassphrase = new DialogPasswordField();
    DialogBoldLabel l_bitNum = new DialogBoldLabel();
    DialogComboBox pf_bitNum = new DialogComboBox();
    DialogBoldLabel l_keyType = new DialogBoldLabel();
    DialogComboBox pf_keyType = new DialogComboBox(KeyType.class);
    DialogBoldLabel l_bits = new DialogBoldLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    DialogButton b_browse = new DialogButton();

    /**
     * Built by the OK handler and then read by the background generation task, so it has to be set
     * before that task is started.
     */
    Properties defaults;
    /**
     * Written by the generation task with the return value of GenerateKeyPair.generate and read by
     * the OK handler after ProcessWindow.start returns.
     */
    boolean result;


    /**
     * An exception thrown during layout setup is only printed, so the dialog is still built,
     * possibly without some of its parts. Making b_ok the default button lets Enter run the same
     * validation and generation path as clicking OK.
     */
    public GenerateClientKeyDialog(){
        super(GlobalResources.getTopFrame(),GlobalResources.getLocalString("GenerateClientKeyDialog.Title"));
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }

        getRootPane().setDefaultButton(b_ok);
        pack();
        setLocationRelativeTo(GlobalResources.getTopFrame());

        b_browse.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                b_browse_actionPerformed(e);
            }
        });

        // Sizes are stored as strings because b_ok_actionPerformed casts the selection to String
        // for the bits property; 1024 is selected at the start.
        pf_bitNum.addItem("512");
        pf_bitNum.addItem("768");
        pf_bitNum.addItem("1024");
        pf_bitNum.setSelectedItem("1024");

    }

    private void jbInit() throws Exception{

        jPanel1.setLayout(gridBagLayout1);

        // The combo is disabled and preset to DSA, and no code here enables it, so the algorithm
        // property is DSA every time.
        pf_keyType.setEnabled(false);
        pf_keyType.setSelectedItem(KeyType.DSA);

        ch_saveParms.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.SaveForNextLogin"));

        l_fileName.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.FileName"));
        // Fills in the last saved key name, which is stored without its .pub suffix.
        String fileName = Persistency.getProperty("login.privatekey");
        if (fileName != null)
            pf_fileName.setText(fileName);

        l_passphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Passphrase"));
        l_confirmPassphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.ConfirmPassphrase"));
        l_bitNum.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.NumOfBits"));
        l_bits.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Bits"));
        l_keyType.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.KeyType"));
        b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));
        p_buttons.setLayout(gridLayout1);
        b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
        b_ok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                b_ok_actionPerformed(e);
            }
        });
        b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
        b_cancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                b_cancel_actionPerformed(e);
            }
        });

        p_buttons.setOpaque(false);
        gridLayout1.setHgap(5);
        p_peer.setLayout(gridBagLayout3);
        p_peer.setOpaque(false);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        jPanel1.add(p_peer, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        p_peer.add(l_fileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_fileName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        p_peer.add(l_passphrase, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_passphrase, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        p_peer.add(l_confirmPassphrase, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_confirmPassphrase, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        p_peer.add(l_keyType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_keyType, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        p_peer.add(l_bitNum, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        // A negative left inset moves the units label 270 pixels left of its column-2 cell, beside
        // the bit-size combo rather than under the browse button.
        p_peer.add(l_bits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, -270, 0, 0), 0, 0));
        p_peer.add(pf_bitNum, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        p_peer.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        jPanel1.add(p_buttons, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0 , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
        p_buttons.add(b_ok);
        p_buttons.add(b_cancel);

        jPanel1.add(ch_saveParms, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 15), 0, 0));

    }

    private void b_cancel_actionPerformed(ActionEvent evt){
        dispose();
    }

    private void b_ok_actionPerformed(ActionEvent evt){
        String localhost;
        // Invalid input leaves the dialog open and does nothing more.
        if(!checkInputValidity()) return; 
        try{
            // The host address becomes the key comment; when the local host cannot be resolved,
            // the comment is the literal Unknown.
            localhost = InetAddress.getLocalHost().getHostAddress();
        }catch(UnknownHostException ex){
            localhost = "Unknown";
        }

        String fileName = pf_fileName.getText();
        // Only a lowercase .pub suffix after the first character is removed: id_dsa.pub becomes
        // id_dsa, but a name of just .pub (index 0) is kept whole.
        int index = fileName.lastIndexOf('.');
        if (index > 0 && fileName.substring(index, fileName.length()).equals(".pub")) {
            fileName = fileName.substring(0, index);
        }
        
        defaults = new Properties();
        defaults.put("format", "openssh");
        defaults.put("algorithm", pf_keyType.getSelectedItem().toString());
        defaults.put("bits", (String)pf_bitNum.getSelectedItem());
        defaults.put("keyfile", fileName); 
        // The char[] passphrase is turned into a String because Properties holds it as text.
        defaults.put("password", String.valueOf(pf_passphrase.getPassword()));
        defaults.put("subject", "ssh");
        defaults.put("comment", localhost);

        // The dialog closes before generation starts; its components stay readable, so the file
        // field and save checkbox can still be checked below.
        dispose();

        Runnable task = new Runnable(){

            public void run(){
                try{
                    // Waits 200 ms before generating; an interrupt only ends the wait early, and
                    // generation still runs.
                    Thread.sleep(200);
                }catch(InterruptedException ex){
                }

                GenerateKeyPair g = new GenerateKeyPair();
                result = g.generate(defaults);

            }

        };


        ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

         // The name saved here is the one jbInit and the browse button read back on the next use.
         if (result && ch_saveParms.getSelected()){
            String saveFileName = pf_fileName.getText().trim();
            if (saveFileName.toLowerCase().endsWith(".pub")) { 
                //store the key base name without the .pub suffix
                int indexPub = saveFileName.lastIndexOf(".pub");
                saveFileName = saveFileName.substring(0, indexPub);
            }
            Persistency.setProperty("login.privatekey", saveFileName);
            Persistency.save();

        }
		
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message.
     */
    private boolean checkInputValidity(){
	if (pf_fileName.getText().trim().length() == 0){
    	    MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
    		return false;           
        }
        File file = new File(pf_fileName.getText().trim());
        // A bare name such as key.pub has no parent and passes; a path passes only if its parent
        // folder exists, and an existing directory is rejected.
        if ( (file.getParentFile() != null && !file.getParentFile().exists()) || file.isDirectory()) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
            return false;
        }
        // An empty passphrase does not simply fail: the return value of the warning dialog decides
        // whether generation goes on without a passphrase.
        if (String.valueOf(pf_passphrase.getPassword()).length() == 0){ 
            return MessageDialog.showWarningDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingPassphrase"));
        }
        if (String.valueOf(pf_passphrase.getPassword()).length() != 0 && String.valueOf(pf_confirmPassphrase.getPassword()).length() == 0){
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingConfirmationPassphrase"));
            return false;
        }
        // Compared as Strings, so the two fields must match exactly, case included.
        if (!String.valueOf(pf_passphrase.getPassword()).equals(String.valueOf(pf_confirmPassphrase.getPassword()))){
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.PasswordConfirmationDoesNotMatch"));
            return false;
        }
        return true;
    }


    static public void showDialog(){
        // Each call builds a new dialog and replaces currentInstance. It is shown later on the
        // event thread, so showDialog returns before the dialog is visible.
        currentInstance = new GenerateClientKeyDialog();    

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                currentInstance.setVisible(true);
            }
        });

    }

    static public void hideDialog(){
        if (currentInstance != null){
            currentInstance.dispose();
        }
    }

    void b_browse_actionPerformed(ActionEvent e){
        File lastFile;
        // Starts the chooser at the last saved key name, or at the working directory when none is
        // saved.
        String lastFileName = Persistency.getProperty("login.privatekey");
        if (lastFileName == null)
            lastFile = new File(".");
        else
            lastFile = new File(lastFileName);

        BrowseDialog browse = new BrowseDialog(lastFile);

        // showSaveDialog makes the chooser a save dialog, replacing the OPEN_DIALOG type set in
        // its constructor.
        int returnVal = browse.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION){
            File selected = browse.getSelectedFile();
            String fname = browse.getSelectedFile().getName();
            int sufixIndex = fname.lastIndexOf(".");
            boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(".pub");
            boolean hasSufix = sufixIndex >= 0;
            // While the .pub filter is chosen, a name with no suffix or a different one gets .pub
            // added: key becomes key.pub and key.txt becomes key.txt.pub. With any other filter,
            // the chosen path is used as it is.
            if (browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter")) && (wrongSufix || !hasSufix)){
                pf_fileName.setText(selected.getAbsolutePath() + ".pub");
            }else{
                pf_fileName.setText(selected.getAbsolutePath());
            }
        }
    }

    /**
     * A single-file chooser that adds a case-insensitive .pub filter and its own UI class ID.
     */
    private static class BrowseDialog extends JFileChooser{

        private static final String uiClassID = "PCGUIFileChooserUI";
        private static final String pubsuffix = ".pub";
        BrowseDialog(File lastFile){
            super(lastFile);

            setDialogType(JFileChooser.OPEN_DIALOG);

            setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));

            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);

            setSelectedFile(lastFile);
            addChoosableFileFilter(new FileFilter(){
                public boolean accept(File f){
                    String fname = f.getName();
                    int sufixIndex = f.getName().lastIndexOf(".");
                    // Directories are accepted as well, so the user can still move between folders
                    // while the .pub filter is active.
                    return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(pubsuffix) || f.isDirectory());
                }
                public String getDescription(){
                    return GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter");
                }
            });
        }

        /**
         * Runs once the chooser sits in its dialog, and reaches that JDialog to turn off resizing
         * and give it the dialog background colour.
         */
        public void addNotify(){
            super.addNotify();
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }

        /**
         * Swing's UIManager looks up the chooser's UI delegate by this ID, so the look-and-feel
         * defaults need an entry under this key.
         */
        public java.lang.String getUIClassID(){ 
            return uiClassID; 
        }

    }


}
