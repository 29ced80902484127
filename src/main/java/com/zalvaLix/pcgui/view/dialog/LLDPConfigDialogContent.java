package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LLDPConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.OnOffRenderer;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * <p>This dialog is used to edit the LLDP configuration attributes.</p>
 */
public class LLDPConfigDialogContent extends DialogContent
{
	/** The maximum number of characters */
	private static final int MAX_LENGTH = 5;

	/** The text field for TxPeriod */
	private final DialogTextField tf_txperiod = new DialogTextField();

	/** The combo box for enable */
	private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);

	/**
	 * Creates a new LLDPConfigDialogContent.
	 * @param newControlDialog the added ControlDialog
	 */
	public LLDPConfigDialogContent(ControlDialog newControlDialog)
	{
		// The base class must be set up before the fields are laid out or configured below.
		super(newControlDialog);

		try {
			// A layout failure is only printed, so the dialog still opens, possibly without its
			// labels.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

		//Set the DialogTextField
		tf_txperiod.setDocument(new IntegerDocument(MAX_LENGTH));
		// The combo holds BoolYN values, but OnOffRenderer controls how they are shown to the
		// user.
		cb_enable.setRenderer(OnOffRenderer.getRenderer());
	}

	/**
	 * Builds the layout and the labels of this dialog.
	 * @exception Exception when thrown
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		DialogBoldLabel l_txperiod = new DialogBoldLabel();
		DialogBoldLabel l_enable = new DialogBoldLabel();
		setLayout(gridBagLayout);

		l_txperiod.setText(GlobalResources.getLocalString("LLDPConfigDialogContent.TxPeriod"));
		l_enable.setText(GlobalResources.getLocalString("LLDPConfigDialogContent.Enable"));

		//add label
   	add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      	GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			
   	add(l_txperiod, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      	GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_txperiod, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Get the model class of this DialogContent.
	 * @return the model class
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return LLDPConfigDialogModel.class;
	}

	/**
	 * Set the submitted information on this dialog.
	 */
	public void getFromModel()
	{
		LLDPConfigDialogModel model = (LLDPConfigDialogModel)this.model;
		// The model's TxPeriod is shown as its decimal text, so it parses back unchanged in
		// performEdit.
		tf_txperiod.setText(model.getTxPeriod().toString());
		cb_enable.setSelectedItem(model.getEnable());
	}

	/**
	 * Get the changed data,and edit the information.
	 * @return the edit result
	 */
	public boolean performEdit()
	{
		LLDPConfigDialogModel model = (LLDPConfigDialogModel)this.model;
		// The field text is parsed as an int, so it must hold digits only by the time of the edit.
		if (!tf_txperiod.getText().equals("")) {model.setTxPeriod(Integer.parseInt(tf_txperiod.getText()));}
		model.setEnable((BoolYN)cb_enable.getEnumValue());
		return model.performEdit();
	}

  /**
   * Check if the inputs contain errors.
   * @return true if there is at least one error.
   */
 public boolean hasInputErrors()
  {
    // Make sure that txperiod are filled when enabled.
    if (cb_enable.getSelectedItem() != (BoolYN.NO))
    {
      // The empty check must run first because isTxPeriodInRange parses the text and cannot handle
      // an empty string. When Enable is NO, TxPeriod is not checked at all.
      if (tf_txperiod.getText().equals("")) {return true;}
      // A true result here means the value is outside 5..28800, not inside it.
      if (isTxPeriodInRange()) {return true;}
    }
    return false;
  }

  /**
   * Get the message describing the input error.
   * @return the error message
   */
	public String getInputErrorMessage()
	{
		// These checks must match hasInputErrors in order and conditions, so the message fits the
		// error that was flagged.
		if (cb_enable.getSelectedItem() != (BoolYN.NO))
		{
			if (tf_txperiod.getText().equals("")) 
			{
				// An empty field and an out-of-range value share one message, filled with the
				// bounds 5 and 28800.
				return MessageFormat.format(GlobalResources.getLocalString("LLDPConfigDialogContent.ErrorMsg.TxPeriod"),
					new Integer(5), new Integer(28800));

			}
			if (isTxPeriodInRange()) 
			{
				return MessageFormat.format(GlobalResources.getLocalString("LLDPConfigDialogContent.ErrorMsg.TxPeriod"),
					new Integer(5), new Integer(28800));
			}
		}
		return super.getInputErrorMessage();
	}

  /**
   * Move the focus to the field that needs correction.
   */
  public void setFocusOnErrorField()
  {
		// This follows the same checks as hasInputErrors, so focus lands on the field that failed.
		if (cb_enable.getSelectedItem() != (BoolYN.NO))
		{
			if (tf_txperiod.getText().equals("")) {tf_txperiod.requestFocus(); return;}
			if (isTxPeriodInRange()) {tf_txperiod.requestFocus(); return;}
		}
		super.setFocusOnErrorField();
	}
  
	/**
   * Check the txperiod value against the range
   * from <code>5</code> to <code>28800</code>.
   * @return true if txperiod value is outside the range. False otherwise.
	 */
	public boolean isTxPeriodInRange()
  {
    String txperiod = tf_txperiod.getText();
    // The range is inclusive. For example, "4" and "28801" give true, while "5" and "28800" give
    // false.
    return ((Integer.parseInt(txperiod) < 5)
        || (Integer.parseInt(txperiod) > 28800));
  }
}
