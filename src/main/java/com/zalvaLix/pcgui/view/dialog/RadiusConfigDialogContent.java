package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.RadiusConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Panel used for Radius Configuration
 */
public class RadiusConfigDialogContent extends MultiDialogContent {
    
   /**
    * Primary server address. Its text is parsed with IPAddress and compared against the model's
    * server to decide whether a secret is required.
    */
   private final DialogTextField server = new DialogTextField();
   /**
    * Holds the port values as Strings, not Integers, so performEdit parses the selected item with
    * Integer.parseInt.
    */
   private final DialogComboBox servport = new DialogComboBox();
   private final DialogTextField pollinterval = new DialogTextField();
   /**
    * Holds Integer items 1 to 10, so the model's poll maximum must be an Integer for
    * setSelectedItem to match an entry.
    */
   private final DialogComboBox pollmax = new DialogComboBox();
   private final DialogTextField deadtime = new DialogTextField();
   /**
    * Secret text, limited to MAX_LENGTH characters, the same limit applied to text loaded from a
    * file.
    */
   private final DialogPasswordField secret = new DialogPasswordField();
   private final DialogComboBox method = new DialogComboBox(RadiusType.class);
   private final DialogTextField backupserver = new DialogTextField();
   /**
    * Enables the backup server. When it is cleared, the backup field is disabled and reset to
    * 0.0.0.0.
    */
   private final MultiValueCheckBox backupState = new MultiValueCheckBox();
    
    private static final String SPACE = "";
    /**
     * The suffix the file filter matches, compared without regard to case.
     */
    private static final String FILE_TYPE=".txt";
    /** Max number of charcters that can be read form the file.*/
    private static final int MAX_LENGTH=256;
    
    
    /**
     * jbInit failures are only printed, so construction always continues to the length limits
     * below, even if the layout is incomplete.
     */
    public RadiusConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        // limit document sizes
        ((TL1StringDocument)server.getDocument()).setMaxLength(15);
        ((TL1StringDocument)secret.getDocument()).setMaxLength(MAX_LENGTH); 
        ((TL1StringDocument)backupserver.getDocument()).setMaxLength(15);
        // Replaces the default documents with IntegerDocument(4), matching the four columns set in
        // jbInit. The validators later parse this text with Integer.parseInt.
        pollinterval.setDocument(new IntegerDocument(4));
        deadtime.setDocument(new IntegerDocument(4));
    }

    /** Save the content to the model before perform edit */
    public boolean performEdit() {
        // Writes every widget back into the model, then applies the edit. Blank numeric fields
        // leave the model values untouched. This method always returns true.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        //IP address
        if(model.getServer().equals(IPAddress.valueOf(server.getText().trim()))
           && secret.getPassword().length == 0)
            model.setServer(null);
        else{
            model.setServer(IPAddress.valueOf(server.getText().trim()));
        }
        //secret                      
        if(secret.getPassword().length == 0)
            model.setSecret(null);
        else{
            // Builds the secret String one character at a time from the password's char array,
            // starting from an empty string.
            String secret_str = SPACE;
            char litter[] = secret.getPassword();
            for (int i = 0; i< litter.length;i++)
                secret_str += litter[i];
            model.setSecret(secret_str);
        }    
        //Server Port
        model.setServPort(Integer.parseInt((String)servport.getSelectedItem()));
        //Poll Interval
        if(!pollinterval.getText().isEmpty())
            model.setPollInterval(Integer.parseInt(pollinterval.getText()));
        //Poll Max
        model.setPollMax((Integer)pollmax.getSelectedItem());
        //Dead Time
        if(!deadtime.getText().isEmpty())
            model.setDeadTime(Integer.parseInt(deadtime.getText()));
        //Method
        model.setMethod((RadiusType)method.getSelectedItem());
        //Backup IP
        if(backupState.getSelected()){
            // With backup enabled and the address unchanged, both the backup address and the
            // backup secret are set to null. A changed address is stored, and the backup secret is
            // left as it was.
            if(model.getBackupIP().equals(IPAddress.valueOf(backupserver.getText().trim())))
                {model.setBackupIP(null);
                 model.setBackupSecret(null);
                }
            else
                model.setBackupIP(IPAddress.valueOf(backupserver.getText().trim()));
        }
        else
            model.setBackupIP(IPAddress.valueOf("0.0.0.0"));
        //Perform
         if(this.isSingleSelection())
              model.performEdit();
         else
              performMultiEdit();
        // The result does not depend on the outcome of the model edit or the multi-edit.
        return true;
    }
    
    /** Return the DialogModel that will be associated with this DialogContent
     * @return The DialogModel that will be associated with this DialogContent
     */
    public Class<? extends DialogModel> getModelClass() {
        // The dialog framework uses this class to decide which model type is cast from this.model
        // in every method below.
        return RadiusConfigDialogModel.class;
    }
    
    /** Refresh the content with the value from the model */
    public void getFromModel() {
        // Copies the model into the widgets. Combo items are added before their selection is set,
        // so the selected value can match an existing entry.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        
        // Calls toString on the model's server directly, so the model must hold a non-null server
        // here.
        server.setText(model.getServer().toString());     
        
        // service port
        servport.addItem(String.valueOf(1645));
        // The port combo offers exactly the two values 1645 and 1812. A model port that is neither
        // leaves the selection on whatever the combo already shows.
        servport.addItem(String.valueOf(1812));
        // A null port skips the selection, leaving the combo at its default.
        if (model.getServPort()!=null){
            servport.setSelectedItem(String.valueOf(model.getServPort().intValue()));
        }
        
        // Poll interval and dead time are shown through toString, so these model values must be
        // non-null.
        pollinterval.setText(model.getPollInterval().toString());
        // port poll max
        int poll_base = 1;
        for (int i = poll_base; 
        i <= 10; 
        i++)
            pollmax.addItem(i);
        // Matching relies on Integer equality with the items 1 to 10 added above.
        pollmax.setSelectedItem(model.getPollMax());
        
        deadtime.setText(model.getDeadTime().toString());
        // Shows the stored secret in the password field, so leaving it untouched keeps it
        // non-empty in performEdit.
        secret.setText(model.getSecret());     
        
        // Method
        method.setSelectedItem(model.getMethod());
        
        // backup IP
        backupState.setSelected(!model.getBackupIP().toString().equals("0.0.0.0"));
        backupserver.setText(model.getBackupIP().toString());
        // Keeps the backup field's enabled state in step with the checkbox, the same way the item
        // listener does when the user toggles it.
        backupserver.setEnabled(backupState.getSelected());
        
    }
    
    /**
     * Builds three titled sub-panels (parameters, primary server, backup) and places labels and
     * fields in a two-column grid, label on the left and field on the right. It also wires the
     * file button and the backup checkbox to their handlers.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogSubGroupPanel p_parameters = new DialogSubGroupPanel();
        DialogSubGroupPanel p_primary= new DialogSubGroupPanel();
        DialogSubGroupPanel p_backup= new DialogSubGroupPanel();

        DialogBoldLabel l_server = new DialogBoldLabel();
        DialogBoldLabel l_servport = new DialogBoldLabel();
        DialogBoldLabel l_pollmax = new DialogBoldLabel();
        DialogBoldLabel l_deadtime = new DialogBoldLabel();
        DialogBoldLabel l_secret = new DialogBoldLabel();
        DialogBoldLabel l_pollinterval = new DialogBoldLabel();
        DialogBoldLabel l_method = new DialogBoldLabel();
        DialogBoldLabel l_backupserver = new DialogBoldLabel();
        DialogBoldLabel l_sec = new DialogBoldLabel();
        DialogBoldLabel l_min = new DialogBoldLabel();
        DialogButton b_secretFromFile = new DialogButton();
        
        // One GridBagLayout instance serves all four containers. This works because GridBagLayout
        // stores constraints per component, not per container.
        this.setLayout(gridBagLayout1);
        p_parameters.setLayout(gridBagLayout1);
        p_primary.setLayout(gridBagLayout1);
        p_backup.setLayout(gridBagLayout1);
        
        p_parameters.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigParameters"));
        p_primary.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigServer"));
        p_backup.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigBackupServer"));

        l_server.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Server"));
        l_servport.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.ServPort"));
        l_pollinterval.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.PollInterval"));
        l_pollmax.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.PollMax"));
        l_deadtime.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.DeadTime"));
        l_secret.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Secret"));
        l_method.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Method"));
        l_backupserver.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.BackupIP"));
        b_secretFromFile.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Button.AddFromFile"));
        backupState.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.BackupEnable"));
        l_sec.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Seconds"));
        l_min.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Minutes"));
        
        pollinterval.setColumns(4);
        deadtime.setColumns(4);
        add(p_parameters, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(p_primary, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Only the backup panel stretches horizontally (weightx 1.0, fill BOTH). The two panels
        // above keep their preferred widths.
        add(p_backup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        p_parameters.add(l_servport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(servport, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(l_pollinterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(pollinterval, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // The seconds label shares cell (1,1) with the poll interval field. The field is anchored
        // NORTHWEST and the label CENTER with no left inset, so both sit in the same cell.
        p_parameters.add(l_sec, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_parameters.add(l_pollmax, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(pollmax, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(l_deadtime, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));        
        p_parameters.add(deadtime, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // As with the seconds label, the minutes label occupies the dead time field's cell (1,3)
        // and differs only in anchor and inset.
        p_parameters.add(l_min, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_parameters.add(l_method, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(method, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        /** Secret */
        p_parameters.add(l_secret, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(secret, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // The file button sits in column 1, one row below the secret field, and is aligned to the
        // east edge of that cell.
        p_parameters.add(b_secretFromFile, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

        /** Server */
        p_primary.add(l_server, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // The server field fills its cell (fill BOTH), while the backup address field below keeps
        // its preferred size.
        p_primary.add(server, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));

        /** Backup */
        p_backup.add(backupState, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_backup.add(l_backupserver, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_backup.add(backupserver, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        
        // Opens the text file chooser. A successful read replaces the secret field's contents.
        b_secretFromFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doBrowseSecret(evt);
            }
        });
        // Reacts to every toggle of the checkbox, including a programmatic setSelected in
        // getFromModel.
        backupState.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chAgingItemStateChanged(evt);
            }
        });
        
    }
    
    /** Return true if the content has an input error */
    public boolean hasInputErrors() {
        
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        
       // check if the IP textFiled is OK
       String ip_str = server.getText().trim();
       if(ip_str.length() == 0)
           return true;  
       
       try{
          // The IPAddress is created only to see whether parsing throws. Any exception counts as
          // an input error.
          new IPAddress(ip_str);
          if(ip_str.equals("0.0.0.0"))
              return true;
       }catch(Exception exc){return true;}
       
       // check if the Timout field is OK
       
       String timeout = pollinterval.getText();
       if(!timeout.isEmpty()){
           // Blank text skips this check. For example, 0 or 1001 fails, while 1 and 1000 pass.
           if(Integer.parseInt(timeout)<1 
               || Integer.parseInt(timeout)>1000)
               return true;
       }
       
       String deadtime_str = deadtime.getText();
       if(!deadtime_str.isEmpty()){
           // Dead time accepts 0 to 1440 inclusive, so 0 passes here, unlike the poll interval.
           if(Integer.parseInt(deadtime_str)<0 
               || Integer.parseInt(deadtime_str)>1440)
               return true;
       }
       
       
       if (!model.getServer().equals(IPAddress.valueOf(server.getText().trim())) 
          && secret.getPassword().length == 0)
           return true;
      
       
       if(backupState.isSelected()){
           String ip_backup=backupserver.getText().trim();
           try{
               new IPAddress(ip_backup);
               if(ip_backup.equals("0.0.0.0"))
                   return true;
           }catch(Exception exc){return true;} 
           
           // With backup checked and its address valid, no further checks remain.
           return false;
        }
        else
           return false;
        
    }
    
    /**
     * Return a string describing the input error
     */
    public String getInputErrorMessage() {
        
        // Repeats the order of hasInputErrors, so the returned text describes the same first
        // failing rule that blocked the edit.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        
       // check if the IP textFiled is OK
       String ip_str = server.getText().trim();
       if(ip_str.length() == 0)
           return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");  
       
       try{
          new IPAddress(ip_str);
          if(ip_str.equals("0.0.0.0"))
              return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");
       }catch(Exception exc){
           // The invalid address text is passed as argument {0} to the localized format.
           return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                   new Object[]{ip_str});
       }
       
       // check if the Timout field is OK 
       String timeout = pollinterval.getText();
       // The bounds 1 and 1000 are passed as format arguments and must match the limits tested in
       // hasInputErrors.
       if(!timeout.isEmpty() && (Integer.parseInt(timeout)<1 
               || Integer.parseInt(timeout)>1000))
               return MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.Timeout"),
                       new Object[]{1, 1000});
       
       // check if the DeadTime field is OK    
       String deadtime_str = deadtime.getText();
       // Passes the bounds 0 and 1440 to the message and must stay in step with the dead time
       // check in hasInputErrors.
       if(!deadtime_str.isEmpty() && (Integer.parseInt(deadtime_str)<0 
               || Integer.parseInt(deadtime_str)>1440))
               return MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.DeadTime"),
                       new Object[]{0, 1440});

       // Chooses the missing-secret message for a changed primary address with an empty secret
       // field.
       if (!model.getServer().equals(IPAddress.valueOf(server.getText().trim())) 
          && secret.getPassword().length == 0)
           return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingSecret");

        if(backupState.isSelected()){
           String ip_backup=backupserver.getText().trim();
           try{
               new IPAddress(ip_backup);
               if(ip_backup.equals("0.0.0.0"))
                   return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");
           }catch(Exception exc){
              return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                      new Object[]{backupserver.getText().trim()});
           } 
        }   

        // With no local rule failing, the message comes from the parent class.
        return super.getInputErrorMessage();
        
    }
    
    /**
     * Set the focus on the field in error
     */
    public void setFocusOnErrorField() {
        
        // Moves focus to the first field that fails, testing the fields in the same sequence as
        // hasInputErrors.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        
       // check if the IP textFiled is OK
       String ip_str = server.getText().trim();
       if(ip_str.length() == 0){
           server.requestFocus();
           return;
       }
       
       try{
          new IPAddress(ip_str);
          if(ip_str.equals("0.0.0.0")){
              server.requestFocus();
              return;
          }
       }catch(Exception exc){
           server.requestFocus();
           return;
       
       }
       
       // check if the Timout field is OK
       
       String timeout = pollinterval.getText();
       if(!timeout.isEmpty() && (Integer.parseInt(timeout)<1 
               || Integer.parseInt(timeout)>1000)){
               pollinterval.requestFocus();
               return;
       }
       
       String deadtime_str = deadtime.getText();
       if(!deadtime_str.isEmpty() && (Integer.parseInt(deadtime_str)<0 
               || Integer.parseInt(deadtime_str)>1440)){
               deadtime.requestFocus();
               return;
       }
       
       // Focuses the secret field when the primary address changed but no secret was entered.
       if (!model.getServer().equals(IPAddress.valueOf(server.getText().trim())) 
          && secret.getPassword().length == 0){
           secret.requestFocus();
           return;
       }
        
        
        // Validates the backup address text whether or not the checkbox is selected. When backup
        // is disabled, the field normally holds 0.0.0.0.
        String ip_backup=backupserver.getText().trim();
        try{
            new IPAddress(ip_backup);
            if(ip_backup.equals("0.0.0.0")){
               backupserver.requestFocus();
                return;
            }
        }catch(Exception exc){
            backupserver.requestFocus();
              return;
        } 
        // Reached only when every local check passes, so the parent class picks the focus target.
        super.setFocusOnErrorField();
        
    }
    
    /**
     * Lets the user load the secret from a text file, and does nothing if the chooser is
     * cancelled.
     */
    private void doBrowseSecret(ActionEvent evt) {
        BrowseDialog browse = new BrowseDialog();
        int returnVal = browse.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            try{
                BufferedReader buff = new BufferedReader(new FileReader(selected));
                String line;
                String long_desc = SPACE;
                // readLine drops line terminators, so a multi-line file becomes one string with
                // its lines joined directly.
                while ((line = buff.readLine()) != null) {
                    long_desc +=line;
                }
                // Trims the result to MAX_LENGTH. For example, a 300-character file keeps its
                // first 256 characters, the same limit as the secret field's document.
                if(long_desc.length()>MAX_LENGTH)
                    long_desc = long_desc.substring(0,MAX_LENGTH);
                
                // Any read failure is logged through DebugUtil, and the secret field keeps its
                // previous text.
                secret.setText(long_desc);
            }catch (Exception exc) { DebugUtil.printStackTrace(exc, 2); }
        }
    }
    
     /**
      * Runs on each checkbox toggle, enabling or disabling the backup field to match.
      */
     private void chAgingItemStateChanged(ItemEvent evt) {
        //This method is called when the state of the backup check box changes
       backupserver.setEnabled(backupState.getSelected());
       if(!backupState.isSelected())
           backupserver.setText("0.0.0.0");
    }
    
    
    /**
     * A single-file open dialog that lists only .txt files and directories, with the "accept all"
     * filter removed.
     */
    private static class BrowseDialog extends JFileChooser {
        BrowseDialog() {
            super();
            setDialogType(JFileChooser.OPEN_DIALOG);
            this.setDialogTitle(GlobalResources.getLocalString
                    ("HSLConfigDialogContent.LoadDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setAcceptAllFileFilterUsed(false);
            setOpaque(false);
            addChoosableFileFilter(new FileFilter() {
                public boolean accept(File file) {
                    String fname = file.getName();
                    // With no dot, lastIndexOf returns -1 and the file is rejected unless it is a
                    // directory. For example, KEY.TXT passes, and notes does not.
                    int sufixIndex = file.getName().lastIndexOf(".");
                    if((sufixIndex>=0 && 
                       fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE)) 
                       || file.isDirectory())
                        return true;
                    else
                        return false;
                }
                
                public String getDescription() {
                    return (GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter"));
                }
            });
        }
        /**
         * The hosting dialog exists only once the chooser is attached, so it is made non-resizable
         * and given the dialog background colour after super.addNotify.
         */
        public void addNotify() {
            super.addNotify();
            JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }
    
    /**
     * Sends the model, cast to IMultiDialogModel, to the network element so the edit is applied to
     * every selected element. performEdit calls this when more than one element is selected.
     */
    public void performMultiEdit(){
       getNetworkElement().editAllSelected((IMultiDialogModel)model);
    }
}
