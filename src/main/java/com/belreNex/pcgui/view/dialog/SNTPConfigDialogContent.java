/*
 * Swing panel for editing an SNTP client's settings: an auto-sync check box, a broadcast/unicast
 * mode combo, polling and timeout intervals in seconds, and server IP fields. getFromModel fills
 * the controls from an SNTPConfigDialogModel, and two item listeners then keep the fields enabled
 * only when auto sync is on and the mode is unicast. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField run the same checks in the same order, so the first failure found yields
 * both the message and the field that gets focus. performEdit copies the controls back into the
 * model and calls its performEdit, and getTl1Command builds the matching ED-SNTP-CLIENT command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SNTPConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This is the SNTP Configuration Dialog. It allows setting of the SNTP client.
 */

public class SNTPConfigDialogContent extends DialogContent 
{
	/**
	 * Interval bounds in seconds, inclusive: polling may be 60 to 10800 (three hours) and timeout
	 * 60 to 86400 (one day).
	 */
	private static final int MIN_POLLING_INTERVAL	=   60;
	private static final int MAX_POLLING_INTERVAL	= 3*60*60;
	private static final int MIN_TIMEOUT_INTERVAL	=   60;
	private static final int MAX_TIMEOUT_INTERVAL	= 24*60*60;


	/**
	 * A primary address that parses but equals this all-zero address is still rejected as invalid.
	 */
	private static IPAddress EMPTY_IP = new IPAddress("0.0.0.0");
	
    /**
     * Auto sync gates everything below: when it is cleared, no input is validated and the model's
     * IP, polling and timeout are set to null.
     */
    private final MultiValueCheckBox ch_autoSync = new MultiValueCheckBox();
    private final DialogBoldLabel l_mode = new DialogBoldLabel();
    /**
     * Holds BoolYN values; the renderer shows YES as broadcast and NO as unicast, and
     * booleanValue() is read as "is broadcast" throughout.
     */
    private final DialogComboBox cb_mode = new DialogComboBox(BoolYN.class);
    private final DialogTextField tf_polling = new DialogTextField();
    private final DialogTextField tf_timeout = new DialogTextField();
    private final DialogTextField tf_IP = new DialogTextField();
    private final DialogTextField tf_backup1 = new DialogTextField();
    private final DialogTextField tf_backup2 = new DialogTextField();
    private final DialogTextField tf_backup3 = new DialogTextField();

    /**
     * Field initializers, including onoff_renderer declared below, run before this body, so every
     * component exists when jbInit and the setters use it.
     */
    public SNTPConfigDialogContent(ControlDialog newControlDialog)
    {
    	super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure while building the layout is only printed, and construction continues with
            // whatever was set up.
            e.printStackTrace();
        }

        ((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup1.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup2.getDocument()).setMaxLength(15);
        ((TL1StringDocument)tf_backup3.getDocument()).setMaxLength(15);

        cb_mode.setRenderer(onoff_renderer);
        
        // Polling and timeout get their documents replaced after jbInit, so they no longer use the
        // TL1StringDocument the IP fields keep.
        tf_polling.setDocument(new IntegerDocument(5));
        tf_timeout.setDocument(new IntegerDocument(5));
    }

    /**
     * Replaces only the text of the default label: value == BoolYN.YES shows the broadcast string,
     * and anything else, NO or null, shows the unicast string.
     */
    private final ListCellRenderer onoff_renderer = new DefaultListCellRenderer() 
    {
        public Component getListCellRendererComponent(
                JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) 
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(
                            list, value, index, isSelected, cellHasFocus);

            label.setText(value == BoolYN.YES ? 
            		GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Broadcast") : 
            			GlobalResources.getLocalString("SNTPConfigDialogContent.Mode.Unicast"));
            return label;
        }
    };

    /**
     * No warnings are ever raised here, so getWarningMessage below should never be reached and
     * throws if it is.
     */
    @Override
    public boolean needWarning() 
    {
    	return false;
    }
    
    @Override
    public String getWarningMessage() 
    {
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }
    
    /**
     * Returns true at the first failed check, only when auto sync is on and the mode is unicast.
     * The order is polling empty, unparsable or out of range; then the same for timeout; then
     * timeout not greater than polling; then the IP failing to parse or being 0.0.0.0. For
     * example, polling 600 with timeout 600 fails, while timeout 601 passes. This order must match
     * getInputErrorMessage and setFocusOnErrorField.
     */
    @Override
    public boolean hasInputErrors() 
    {
    	IPAddress ipAdd = null;
    	
    	if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
    	{
    		String polling_str = tf_polling.getText();
    		
    		if (polling_str.length() == 0)
    		{
    			return true;
    		}
    		
    		int polling = 0;
    		
    		try
    		{
    			polling = Integer.parseInt(polling_str);
        		
    			if (polling < MIN_POLLING_INTERVAL || polling > MAX_POLLING_INTERVAL)
    			{
    				return true;
    			}
    		} 
    		catch (NumberFormatException e)
    		{
				return true;
    		}
    		
    		String timeout_str = tf_timeout.getText();
    		
    		if (timeout_str.length() == 0)
    		{
    			return true;
    		}
    		
    		int timeout = 0;
    		
    		try
    		{
    			timeout = Integer.parseInt(timeout_str);
        		
    			if (timeout < MIN_TIMEOUT_INTERVAL || timeout > MAX_TIMEOUT_INTERVAL)
    			{
    				return true;
    			}
    		} 
    		catch (NumberFormatException e)
    		{
				return true;
    		}
    		
    		// Timeout must exceed polling strictly; both are already within range here, so polling
    		// 10800 needs a timeout of at least 10801.
    		if (timeout <= polling)
    		{
				return true;
    		}
    		
    		try {
				// Any exception from parsing, including on an empty or blank field, counts as an
				// input error; the trimmed text is parsed.
				ipAdd = new IPAddress(tf_IP.getText().trim(), false);
			}
    		catch (Exception e) 
    		{
    			return true;
    		}
    		
    		if (ipAdd.equals(EMPTY_IP))
    		{
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Gives the localized message for the first failure, using the same checks and order as
     * hasInputErrors. It falls back to the base class when nothing here fails or auto sync is off
     * or broadcast is selected. The range messages are formatted with MessageFormat, where {0} is
     * the minimum and {1} the maximum.
     */
    @Override
    public String getInputErrorMessage() 
    {
    	IPAddress ipAdd = null;
    	
    	if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
    	{
    		String polling_str = tf_polling.getText();
    		
    		if (polling_str.length() == 0)
    		{
    			return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyPolling");
    		}
    		
    		int polling = 0;
    		
    		try
    		{
    			polling = Integer.parseInt(polling_str);
    		} 
    		catch (NumberFormatException e)
    		{
    			return MessageFormat.format(
    							GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.PollingInvalid"), 
    							new Integer(MIN_POLLING_INTERVAL), new Integer(MAX_POLLING_INTERVAL));
    		}
    		
    		if (polling < MIN_POLLING_INTERVAL || polling > MAX_POLLING_INTERVAL)
    		{
    			return MessageFormat.format( 
							GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.PollingValue"),
							new Integer(MIN_POLLING_INTERVAL), new Integer(MAX_POLLING_INTERVAL));
    		}

    		String timeout_str = tf_timeout.getText();
    		
    		if (timeout_str.length() == 0)
    		{
    			// The empty-timeout message also receives the range, whereas the empty-polling
    			// message above is used unformatted.
    			return MessageFormat.format(
    							GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyTimeout"),
    							new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));
    		}
    		
    		int timeout = 0;
    		
    		try
    		{
    			timeout = Integer.parseInt(timeout_str);
    		} 
    		catch (NumberFormatException e)
    		{
    			return MessageFormat.format(
						GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutInvalid"), 
						new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));
    		}
    		
    		if (timeout < MIN_TIMEOUT_INTERVAL || timeout > MAX_TIMEOUT_INTERVAL)
    		{
    			return MessageFormat.format(
    							GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutValue"),
    							new Integer(MIN_TIMEOUT_INTERVAL), new Integer(MAX_TIMEOUT_INTERVAL));
    		}
    		
    		if (timeout <= polling)
    		{
				return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.TimeoutBiggerThanPolling");
    		}
    		
    		// An empty IP gets its own message here; hasInputErrors and setFocusOnErrorField treat
    		// it as a parse failure instead, which still flags the same field.
    		if (tf_IP.getText().trim().length() == 0)
    		{
    			return GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.EmptyIP");
    		}
    		
    		try {
				ipAdd = new IPAddress(tf_IP.getText().trim(), false);
			}
    		catch (Exception exc) 
    		{
    			// The trimmed text is passed as {0}; the all-zero case below reuses the same
    			// invalid-format message.
    			return MessageFormat.format(
    							GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"), 
    							tf_IP.getText().trim());
    		}
    		
    		if (ipAdd.equals(EMPTY_IP))
    		{
    			return MessageFormat.format(
						GlobalResources.getLocalString("SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"), 
						tf_IP.getText().trim());
    		}
    	}

    	return super.getInputErrorMessage();
    }

    /**
     * Focuses the field behind the first failure found by the shared check order, so the focused
     * field agrees with the message shown. When no check fails, the base class decides.
     */
    @Override
    public void setFocusOnErrorField() 
    {
    	IPAddress ipAdd = null;
    	
    	if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
    	{
    		String polling_str = tf_polling.getText();
    		
    		if (polling_str.length() == 0)
    		{
    			tf_polling.requestFocus();
    			return;
    		}
    		
    		int polling = 0;
    		
    		try
    		{
    			polling = Integer.parseInt(polling_str);
    		} 
    		catch (NumberFormatException e)
    		{
    			tf_polling.requestFocus();
    			return;
    		}
    		
    		if (polling < MIN_POLLING_INTERVAL || polling > MAX_POLLING_INTERVAL)
    		{
    			tf_polling.requestFocus();
    			return;
    		}

    		String timeout_str = tf_timeout.getText();
    		
    		if (timeout_str.length() == 0)
    		{
    			tf_timeout.requestFocus();
    			return;
    		}
    		
    		int timeout = 0;
    		
    		try
    		{
    			timeout = Integer.parseInt(timeout_str);
    		} 
    		catch (NumberFormatException e)
    		{
    			tf_timeout.requestFocus();
    			return;
    		}
    		
    		if (timeout < MIN_TIMEOUT_INTERVAL || timeout > MAX_TIMEOUT_INTERVAL)
    		{
    			tf_timeout.requestFocus();
    			return;
    		}
    		
    		if (timeout <= polling)
    		{
    			tf_timeout.requestFocus();
    			return;
    		}
    		
    		try {
				// A blank IP fails to parse here, so it lands on tf_IP just as the explicit empty
				// check does in getInputErrorMessage.
				ipAdd = new IPAddress(tf_IP.getText().trim(), false);
			}
    		catch (Exception exc) 
    		{
    			tf_IP.requestFocus();
    			return;
    		}
    		
    		if (ipAdd.equals(EMPTY_IP))
    		{
    			tf_IP.requestFocus();
    			return;
    		}
    	}

    	super.setFocusOnErrorField();
    }

    /**
     * Auto sync and mode are always written. The unicast values are parsed again without any
     * catch, so this relies on validation having passed first; otherwise IPAddress or Integer may
     * throw. It returns true whatever the model's edit does.
     */
    public boolean performEdit()
    {
        SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;

        IPAddress ipAdd = null;
        
    	model.setAutoSync(ch_autoSync.isSelected());
    	model.setBroadcast((BoolYN)cb_mode.getSelectedItem());
    	
    	// With auto sync off or broadcast mode, the primary IP, polling and timeout are cleared to
    	// null rather than keeping the on-screen values.
    	if (ch_autoSync.isSelected() && !((BoolYN)cb_mode.getSelectedItem()).booleanValue())
	    {
    		ipAdd = new IPAddress(tf_IP.getText().trim(), false);
			model.setPrimIPAddr(ipAdd);

			// new Integer(String) throws NumberFormatException on bad text; validation has already
			// limited these to 60–10800 and 60–86400.
			model.setPolling(new Integer(tf_polling.getText()));
			model.setTimeout(new Integer(tf_timeout.getText()));
	    }
    	else
    	{
    		model.setPrimIPAddr(null);
			model.setPolling(null);
			model.setTimeout(null);
    	}

        // Issue ED-SNTP-CLIENT command.
        model.performEdit();
        
        return true;
    }

    /**
     * performEdit and getFromModel cast this.model to the class returned here, so the two must
     * stay in step.
     */
    public Class<? extends DialogModel> getModelClass() 
    {
        return SNTPConfigDialogModel.class;
    }

    /**
     * Always returns the constant true.
     */
    public boolean skipEditWhenNoUserInput()
    {
        boolean skipEditWhenNoUserInput = true;

        return skipEditWhenNoUserInput; 
    }

    
    /**
     * Null model values fall back as follows: IP fields get empty text, auto sync gets true, the
     * mode gets NO (unicast), and polling and timeout get the model's defaults. The enabled states
     * are then set directly rather than left to the listeners, using the same rules: everything
     * follows auto sync, then unicast-only fields follow the mode.
     */
    public void getFromModel()
    {
        SNTPConfigDialogModel model = (SNTPConfigDialogModel)this.model;

    	tf_IP.setText(model.getPrimIPAddr() != null?model.getPrimIPAddr().toString():"");
    	tf_backup1.setText(model.getBackup1() != null?model.getBackup1().toString():"");
    	tf_backup2.setText(model.getBackup2() != null?model.getBackup2().toString():"");
    	tf_backup3.setText(model.getBackup3() != null?model.getBackup3().toString():"");

    	// With no stored value, auto sync starts checked, so a fresh dialog opens with the unicast
    	// fields enabled.
    	ch_autoSync.setSelected(model.getAutoSync() != null? model.getAutoSync().booleanValue(): true);
    	cb_mode.setSelectedItem(model.getBroadcast() != null ? model.getBroadcast() : BoolYN.NO);
    	
    	tf_polling.setText(model.getPolling() != null? model.getPolling().toString(): model.getDefaultPolling().toString());
    	tf_timeout.setText(model.getTimeout() != null? model.getTimeout().toString(): model.getDefaultTimeout().toString());
    	
    	cb_mode.setEnabled(ch_autoSync.isSelected());
    	tf_polling.setEnabled(ch_autoSync.isSelected());
    	tf_timeout.setEnabled(ch_autoSync.isSelected());
    	tf_IP.setEnabled(ch_autoSync.isSelected());
    	tf_backup1.setEnabled(ch_autoSync.isSelected());
    	tf_backup2.setEnabled(ch_autoSync.isSelected());
    	tf_backup3.setEnabled(ch_autoSync.isSelected());

    	// When auto sync is on, broadcast (true) disables the interval and address fields, and
    	// unicast (false) enables them.
    	boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
    	
    	if (ch_autoSync.isSelected())
    	{
    		tf_polling.setEnabled(!isBroadcast);
        	tf_timeout.setEnabled(!isBroadcast);
        	tf_IP.setEnabled(!isBroadcast);
        	tf_backup1.setEnabled(!isBroadcast);
        	tf_backup2.setEnabled(!isBroadcast);
        	tf_backup3.setEnabled(!isBroadcast);
    	}
    }

    /**
     * Builds the grid: column 1 holds the auto sync box and the labels, indented 16 pixels under
     * it; column 2 holds the inputs; column 3 holds the "seconds" labels. It also wires the two
     * listeners that keep the enabled states consistent.
     */
    private void jbInit() throws Exception 
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel l_polling = new DialogBoldLabel();
        final DialogBoldLabel l_timeout = new DialogBoldLabel();
        final DialogBoldLabel l_ipAddr = new DialogBoldLabel();
        final DialogBoldLabel l_backup1 = new DialogBoldLabel();
        final DialogBoldLabel l_backup2 = new DialogBoldLabel();
        final DialogBoldLabel l_backup3 = new DialogBoldLabel();
        JLabel jLabel1 = new JLabel();
        final DialogPlainLabel l_sec1 = new DialogPlainLabel();
        final DialogPlainLabel l_sec2 = new DialogPlainLabel();

        this.setLayout(gridBagLayout1);

        // Clearing auto sync disables the mode combo and every text field. Setting it enables the
        // combo, and enables the text fields only when the current mode is unicast.
        ch_autoSync.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
            	boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
            	
            	cb_mode.setEnabled(ch_autoSync.isSelected());
            	
            	if (ch_autoSync.isSelected())
            	{
		        	tf_polling.setEnabled(!isBroadcast);
		        	tf_timeout.setEnabled(!isBroadcast);
		        	tf_IP.setEnabled(!isBroadcast);
		        	tf_backup1.setEnabled(!isBroadcast);
		        	tf_backup2.setEnabled(!isBroadcast);
		        	tf_backup3.setEnabled(!isBroadcast);
            	}
            	else
            	{
		        	tf_polling.setEnabled(false);
		        	tf_timeout.setEnabled(false);
		        	tf_IP.setEnabled(false);
		        	tf_backup1.setEnabled(false);
		        	tf_backup2.setEnabled(false);
		        	tf_backup3.setEnabled(false);
            	}
            }
        });

        // A mode change only matters while auto sync is on; otherwise the fields stay disabled as
        // the auto sync listener left them.
        cb_mode.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
            	boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();

            	if (ch_autoSync.isSelected())
            	{
		        	tf_polling.setEnabled(!isBroadcast);
		        	tf_timeout.setEnabled(!isBroadcast);
		        	tf_IP.setEnabled(!isBroadcast);
		        	tf_backup1.setEnabled(!isBroadcast);
		        	tf_backup2.setEnabled(!isBroadcast);
		        	tf_backup3.setEnabled(!isBroadcast);
            	}
            }
        });
        
        ch_autoSync.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.AutoSync"));
        l_mode.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Mode"));
        l_polling.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Polling"));
        l_timeout.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.Timeout"));
        l_ipAddr.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.PriServerIP"));
        l_backup1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.FirstServerIP"));
        l_backup2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.SecondServerIP"));
        l_backup3.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.ThirdServerIP"));

        l_sec1.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
        l_sec2.setText(GlobalResources.getLocalString("SNTPConfigDialogContent.seconds"));
        
        jLabel1.setPreferredSize(new Dimension(200, 0));

        // With fill NONE in every constraint, these minimum sizes and column counts set the field
        // widths in the grid.
        tf_IP.setMinimumSize(new Dimension(110, 21));
        tf_IP.setColumns(10);
        
        tf_backup1.setMinimumSize(new Dimension(110, 21));
        tf_backup1.setColumns(10);
        
        tf_backup2.setMinimumSize(new Dimension(110, 21));
        tf_backup2.setColumns(10);
        
        tf_backup3.setMinimumSize(new Dimension(110, 21));
        tf_backup3.setColumns(10);
        
        tf_polling.setMinimumSize(new Dimension(110, 21));
        tf_polling.setColumns(10);
        
        tf_timeout.setMinimumSize(new Dimension(110, 21));
        tf_timeout.setColumns(10);

        this.setMinimumSize(new Dimension(0, 0));
        // Constraint arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
        // fill, insets, ipadx and ipady; rows 0 to 4 go from auto sync down to the primary IP.
        this.add(ch_autoSync, 	new GridBagConstraints(1, 0, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 0, 0, 0), 0, 0));

        this.add(l_mode, 		new GridBagConstraints(1, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 16, 0, 0), 0, 0));
        this.add(cb_mode, 		new GridBagConstraints(2, 1, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 5, 0, 0), 0, 0));
        
        this.add(l_polling, 		new GridBagConstraints(1, 2, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 16, 0, 0), 0, 0));
        this.add(tf_polling, 		new GridBagConstraints(2, 2, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_sec1, 			new GridBagConstraints(3, 2, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 5, 0, 0), 0, 0));
        
        this.add(l_timeout, 		new GridBagConstraints(1, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 16, 0, 0), 0, 0));
        this.add(tf_timeout, 		new GridBagConstraints(2, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_sec2, 			new GridBagConstraints(3, 3, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 5, 0, 0), 0, 0));
        
        this.add(l_ipAddr, 		new GridBagConstraints(1, 4, 1, 1, 0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, 	new Insets(0, 16, 0, 0), 0, 0));
        // The only non-zero weightx, so extra horizontal space goes to the column holding tf_IP.
        this.add(tf_IP,    		new GridBagConstraints(2, 4, 1, 1, 1.0, 0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }
    
    /**
     * A single-element array holding the one TL1 command this dialog issues.
     */
    public String[] getTl1OperationConmmands() 
    {
        return new String[]{
                getTl1Command()
        };
    }
    
    /**
     * Static, so the command text can be obtained without a dialog instance; it is built from verb
     * ED with modifiers SNTP and CLIENT.
     */
    public static String getTl1Command() 
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED,
        									CommandModifier.SNTP,
        									CommandModifier.CLIENT);
    }
}
