/*
 * Dialog content for adding a host IP to the ACL, together with the protocols allowed for it.
 * setVersionSupport shows SSH only for one support level. getFromModel preselects Telnet, SNMP and
 * HTTP. hasInputErrors and getInputErrorMessage run the same checks in the same order, so the
 * first failing check decides both the result and the message. performEdit parses the IP, passes
 * the address and the protocol flags to the model, and then edits one or all selected elements. A
 * TL1 error or timeout is wrapped in an OperationFailedException.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ACLHostAddDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Implementing IMultiDialog lets a group edit route through performMultiEdit.
 */
public class ACLHostAddDialogContent extends DialogContent implements IMultiDialog
{

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup nodeConfigGroup = new ButtonGroup();
    DialogBoldLabel l_proto = new DialogBoldLabel();
    DialogBoldLabel l_ip = new DialogBoldLabel();
    DialogTextField tf_IP = new DialogTextField();
    MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
    MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
    MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
    MultiValueCheckBox ch_http = new MultiValueCheckBox();
    JLabel jLabel1 = new JLabel();

    public ACLHostAddDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        TL1StringDocument doc = (TL1StringDocument) tf_IP.getDocument();
        doc.setMaxLength(15);
    }

    public void setVersionSupport(MLSupport sup)
    {
        // SSH is shown and preselected only when the support value is 3. In any other case it is
        // hidden and cleared, so it adds nothing to validation or to the model.
        if (sup.getSshSupport() == 3)
        {
            this.ch_ssh.setVisible(true);
            this.ch_ssh.setSelected(true);
        }
        else
        {
            this.ch_ssh.setVisible(false);
            this.ch_ssh.setSelected(false);
        }
    }

    private void jbInit() throws Exception
    {
        setLayout(this.gridBagLayout1);
        this.l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
        this.l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
        this.ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
        this.ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
        this.ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
        this.ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
        // Together with the right inset of 300 set later, this empty label sets a minimum width
        // for row 0.
        this.jLabel1.setPreferredSize(new Dimension(200, 0));
        this.tf_IP.setMinimumSize(new Dimension(110, 21));
        this.tf_IP.setColumns(10);
        this.setMinimumSize(new Dimension(0, 0));
        // Labels sit in column 0, the IP field in column 1 of row 0, and the protocol checkboxes
        // in rows 2 to 5 of column 1.
        add(this.l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 0, 0, 0), 0, 0));
        add(this.l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        // weightx 1.0 gives the IP field the extra horizontal space.
        add(this.tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
        add(this.ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
        add(this.ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
        add(this.ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
        add(this.ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
        // The spacer shares cell (0,0) with the IP label and spans 3 columns.
        add(this.jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 300), 0, 0));
    }

    public void getFromModel()
    {
        ACLHostAddDialogModel model = (ACLHostAddDialogModel) this.model;
        // SSH is not touched here; its state comes only from setVersionSupport.
        this.ch_telnet.setSelected(true);
        this.ch_snmp.setSelected(true);
        this.ch_http.setSelected(true);
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ACLHostAddDialogModel.class;
    }

    public boolean performEdit()
    {
        ACLHostAddDialogModel model = (ACLHostAddDialogModel) this.model;
        // The IPAddress constructor can throw on bad text, so hasInputErrors must reject such
        // input before this runs, or the exception propagates.
        IPAddress newIP = new IPAddress(this.tf_IP.getText().trim());
        // The flags are passed in the order http, ssh, telnet, snmp, which differs from the order
        // on screen.
        model.doUpdateACLHost(newIP.toString(), this.ch_http.isSelected(), this.ch_ssh.isSelected(), this.ch_telnet.isSelected(), this.ch_snmp.isSelected());

        LinkedList excList = null;
        try
        {
            if (isSingleSelection())
            {
                model.performEdit();
            }
            else
            {
                performMultiEdit();
            }
        }
        catch(TL1ErrorException e)
        {
            // As with the single edit, at most one exception is collected before rethrowing.
            if (excList == null)
            {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        catch(TimeoutException e)
        {
            if (excList == null)
            {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        if (excList != null)
        {
            // The exception is unchecked, because performEdit declares none.
            throw new OperationFailedException(excList, "A failure occured during this operation");
        }
        return true;
    }

    public void setFocusOnErrorField()
    {
        this.tf_IP.requestFocus();
    }

    public boolean hasInputErrors()
    {
        ACLHostAddDialogModel model = (ACLHostAddDialogModel) this.model;
        String ip_str = this.tf_IP.getText();
        // This checks the untrimmed text, so input of only spaces passes here and fails at the
        // parse.
        if (ip_str.length() == 0)
        {
            return true;
        }
        try
        {
            new IPAddress(this.tf_IP.getText().trim());
        }
        catch(Exception exc)
        {
            return true;
        }
        if (ip_str.equals("0.0.0.0"))
        {
            return true;
        }
        if (IPAddress.isEmpty(ip_str))
        {
            return true;
        }
        // The duplicate check against the local node runs only for a single selection and is
        // skipped for multi-selection edits.
        if ((isSingleSelection()) && (model.existsOnLocalNode(ip_str)))
        {
            return true;
        }
        // At least one protocol must be chosen; a hidden SSH box always counts as unchecked.
        if ((!this.ch_telnet.isSelected()) && (!this.ch_http.isSelected()) && (!this.ch_ssh.isSelected()) && (!this.ch_snmp.isSelected()))
        {
            return true;
        }
        return false;
    }

    public String getInputErrorMessage()
    {
        ACLHostAddDialogModel model = (ACLHostAddDialogModel) this.model;
        String ip_str = this.tf_IP.getText();
        if (ip_str.length() == 0)
        {
            return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp");
        }
        try
        {
            new IPAddress(this.tf_IP.getText().trim());
        }
        catch(Exception exc)
        {
            // The trimmed input is passed as argument {0} of the message.
            return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), new Object[]
            {
                this.tf_IP.getText().trim()
            });
        }
        // Both cases share the invalid-format message, unlike hasInputErrors, which tests them
        // separately.
        if ((ip_str.equals("0.0.0.0")) || (IPAddress.isEmpty(ip_str)))
        {
            return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), new Object[]
            {
                this.tf_IP.getText().trim()
            });
        }
        if ((isSingleSelection()) && (model.existsOnLocalNode(ip_str)))
        {
            return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists");
        }
        if ((!this.ch_telnet.isSelected()) && (!this.ch_http.isSelected()) && (!this.ch_ssh.isSelected()) && (!this.ch_snmp.isSelected()))
        {
            return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
        }
        // When no local check fails, the superclass provides the message.
        return super.getInputErrorMessage();
    }

    /**
     * The message always names the entered IP, and needWarning is not overridden in this class.
     */
    public String getWarningMessage()
    {
        return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), new Object[]
        {
            this.tf_IP.getText().trim()
        });
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public void performMultiEdit()
    {
        getNetworkElement().editAllSelected((IMultiDialogModel) this.model);
    }
}
