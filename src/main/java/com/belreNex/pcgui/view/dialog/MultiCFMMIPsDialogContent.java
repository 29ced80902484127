/*
 * Provides the dialog panel for adding or editing a CFM MIP port on a network element of a CFM
 * domain. The constructor fixes add or edit mode, and getFromModel fills the NE combo from that
 * mode. Each NE selection runs comboBoxNEsActionPerformed, which rebuilds the port combo from the
 * element's COLAN, Eth and HSL ports, leaving out MEP ports and ports already used as MIPs.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the same canAddMIP check at
 * the domain's level. performEdit builds the new MIP list, loads it into the model and calls the
 * model's performEdit, with the shared isEdit flag steering titles, filtering and the list update.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMMIPsConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMMIPsDialogContent extends DialogContent
{
    /**
     * Every agent lookup uses this combo's selected TID, so it must hold a selection before
     * validation or performEdit runs.
     */
    private final DialogComboBox    comboBoxNEs = new DialogComboBox();
    /**
     * Holds the ports on the selected NE that can still become a MIP, as port aid strings.
     */
    private final DialogComboBox    comboBoxPorts = new DialogComboBox();
    /**
     * Set once in the constructor and read by every mode-dependent branch afterwards.
     */
    private                 boolean isEdit = false;
    
    
    public MultiCFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg)
    {
    	super(newControlDialog);
    	// The null and length checks guard arg[0]; for example {"edit"} gives edit mode, while
    	// null, {} or {"ADD"} give add mode.
    	if ((arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("EDIT"))
    	{
    		isEdit = true;
    	}
    	else
    	{
    		isEdit = false;
    	}
        try
        {
            // A layout exception is printed and not rethrown, so construction still completes.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception 
    {
    	GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogPlainLabel labelNEs = new DialogPlainLabel();
        DialogPlainLabel labelPort = new DialogPlainLabel();
        labelNEs.setText                    (GlobalResources.getLocalString("MultiCFMMIPsDialogContent.NEs"));
        labelPort.setText                    (GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Port"));
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource( "Dialog.Window.BG" ));
        // Each action on the NE combo rebuilds the port list for the newly chosen element.
        comboBoxNEs.addActionListener(new java.awt.event.ActionListener() 
        {
                                          public void actionPerformed(ActionEvent evt) 
                                          {
                                        	  comboBoxNEsActionPerformed();
                                          }
                                      });
        comboBoxNEs.setMinimumSize(new Dimension(100, 21));
        comboBoxNEs.setPreferredSize(new Dimension(100, 21));
        // Labels sit in column 0 and combos in column 1, on grid rows 2 and 3.
        add(labelNEs, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(comboBoxNEs, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(labelPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Unlike the fixed 100x21 NE combo, the port combo spans two rows and stretches
        // horizontally.
        add(comboBoxPorts, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }
    
    @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }
    
    @Override
    public void getFromModel()
    {
    	// In edit mode only the model's TID is offered; in add mode every NE taking part in the
    	// domain is listed.
    	if (isEdit)
    	{
    		initEditData();
    	}
    	else
    	{
    		setAvailableNesInList();
    	}
    }
    
    @Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		// Show a "preparing" progress window for a few seconds while the dialog loads
 		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
		processWindow.start(new Runnable() {
									public void run()
									{
										try
										{
											Thread.sleep(3000);
										} catch (InterruptedException ex) {}
									}
								},
								GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
								GlobalResources.getComTopFrame());
	}
    
    /**
     * Rebuilds the port list for the selected NE. Present ports are gathered in three groups:
     * COLAN, then Eth, then HSL. A port is added only if isPortMep is false for it in every MA of
     * the domain on that NE. Existing domain MIPs are then filtered out, and the combo is enabled
     * only when something is left.
     */
    @SuppressWarnings("deprecation")
	private void setElementsInPortsCombo()
    {
    	 
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	CFMMultiAgent agent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
        ICFMDomain tempDomain = agent.getCFMDomain(this.comboBoxNEs.getSelectedItem().toString() ,thisModel.getCFMDomain());
        // The domain's current MIP strings are read here and used after all candidate ports have
        // been collected.
        String[] mips = tempDomain.getCFMMipStringArray();

    	this.comboBoxPorts.removeAllItems();
    	if (isEdit)
    	{
    	}
        
       	IVersionNetworkElement verElements =  GlobalResources.getNEByTID(this.comboBoxNEs.getSelectedItem().toString());
       	// Without the element or its MetaLight NE the method returns with the combo cleared, and
       	// it stays disabled as the caller left it.
       	if ((verElements != null) &&(verElements.getMetaLightNE() != null))
       	{
       		CEthAid colanAid = CEthAid.COLAN();
        	if(verElements.getMetaLightNE().getIEthernetPort(colanAid) != null)
        	{
        		
        		// The loop does not stop at the first match, so every MA is queried; any single
        		// true result excludes the port.
        		boolean isPortMep = false;
        		ICFMMA[] cfmMAs = agent.getMAsPerDomain(this.comboBoxNEs.getSelectedItem().toString() ,thisModel.getCFMDomain()  );
    		    if (cfmMAs != null)
    		    {
        		    for (int z = 0 ; z < cfmMAs.length ; z++)
        		    {
        		      	if (agent.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], colanAid.toString()) )
    	    			{
        		      		isPortMep = true;
    	    			}
        		    }
    		    }
        		if ((!isPortMep) )
        		{
        			comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());
        		}
        	}
            // Eth ports are numbered from 1, so with a count of 3 the loop checks Eth(1), Eth(2)
            // and Eth(3).
            for(int i = 0 ; i <verElements.getMetaLightNE().getEthPortCount() ; i++)
            {
	        	if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)) != null)
	        	{
	        		ICFMMA[] cfmMAs = agent.getMAsPerDomain(this.comboBoxNEs.getSelectedItem().toString() ,thisModel.getCFMDomain()  );
	        		boolean isPortMep = false;
	        		if (cfmMAs != null)
	        		{
		        		for (int z = 0 ; z < cfmMAs.length ; z++)
		        		{
		        			if ( agent.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Eth(i+1).toString())	)
		        			{
		        				isPortMep =  true;
		        			}
		        		}
	        		}
	        		if(!isPortMep )
	        		{
	        			comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).getAid().toString());
	        		}
	        		
	        	}
            }

            // The upper bound is inclusive; with a first index of 1 and a count of 4, Hsl(1) to
            // Hsl(4) are checked.
            for(int i = verElements.getMetaLightNE().getFirstIndexOfHSL() ; i <= verElements.getMetaLightNE().getHSLCount() ; i++)
            {
		        if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null)
		        {
		        	ICFMMA[] cfmMAs = agent.getMAsPerDomain(this.comboBoxNEs.getSelectedItem().toString() ,thisModel.getCFMDomain()  );
	        		boolean isPortMep = false;
	        		if (cfmMAs != null)
	        		{
		        		for (int z = 0 ; z < cfmMAs.length ; z++)
		        		{
		        			if ( agent.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Hsl(i).toString())	)
		        			{
		        				isPortMep =  true;
		        			}
		        		}
	        		}
	        		if(!isPortMep)
	        		{
		        			comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid().toString());
		        	}
	        		
	           }
            }
            // When adding, every port that is already a MIP in the domain is removed.
            if (!isEdit)
            {
	            for (int i = 0 ; i < mips.length ; i++)
		        {
		        	if (this.comboBoxPorts.containsValue(mips[i]))
		        	{
		        		this.comboBoxPorts.removeItem(mips[i]);
		        	}
		        }
            }
            else
            {
            	// When editing, the port being edited stays; for example, with MIPs
            	// {"ETH-1","ETH-2"} and model port "ETH-1", only ETH-2 is removed and ETH-1 is
            	// then selected.
            	for (int i = 0 ; i < mips.length ; i++)
		        {
            		if (comboBoxPorts.containsValue(mips[i]) && (!mips[i].equalsIgnoreCase (((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort())))
            		{
            			comboBoxPorts.removeItem(mips[i]);
            		}
		        }
		        this.comboBoxPorts.setSelectedItem(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort());  
            }
        
        	// An empty list disables the combo, so no port is selected and performEdit returns
        	// false.
        	if (this.comboBoxPorts.getItemCount() == 0)
        	{
        		this.comboBoxPorts.setEnabled(false);
        	}
        	else
        	{
        		this.comboBoxPorts.setEnabled(true);
        	}
       	}
       	else
       	{
       		return;
       	}
       	
    }
    
    /**
     * Edit mode shows only the model's TID, so the NE cannot be changed while editing.
     */
    private void initEditData()
    {
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	this.comboBoxNEs.addItem(thisModel.getTID());

    }
    
    @Override
	public Class<? extends DialogModel> getModelClass()
    {
		return MultiCFMMIPsConfigDialogModel.class;
	}
    
    @Override
    public boolean needWarning()
    {
    	return false;
    }
    
    @Override
    public String getWarningMessage()
    {
        return super.getWarningMessage();
    }
    
    @Override
    public String getOptionMessage()
    {
    	return null;
    }
    
    @Override
    public void performOptionalEdit() {}
    
    @Override
    public boolean hasInputErrors()
    {
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	CFMMultiAgent agent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	ICFMDomain domain = agent.getCFMDomain(this.comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
    	// The input is valid only when the agent allows a MIP on the selected NE at the domain's
    	// level.
    	if (agent.canAddMIP(this.comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel()))
    	{
    		return false;
    	}
    	return (true);
    }
    
    @Override
    public String getInputErrorMessage()
    {
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	CFMMultiAgent agent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	ICFMDomain domain = agent.getCFMDomain(this.comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
    	// Runs the same check as hasInputErrors; when that check passes, the superclass message is
    	// returned.
    	if (!agent.canAddMIP(this.comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel()))
    	{
    		return(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ErrMsg.MEPExist"));
    	}
    	return (super.getInputErrorMessage());
    }
    
	@Override
    public void setFocusOnErrorField()
    {
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	CFMMultiAgent agent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	ICFMDomain domain = agent.getCFMDomain(this.comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
    	// Focus moves to the NE combo only when the MIP check fails.
    	if (!agent.canAddMIP(this.comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel()))
    	{
    		comboBoxNEs.requestFocus();
    		return;
    	}
    }
    
	 @Override
    public boolean performEdit()
    {
    	MultiCFMMIPsConfigDialogModel  thisModel = (MultiCFMMIPsConfigDialogModel)model;
    	CFMMultiAgent agent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	// With no port selected, false is returned before the model is touched.
    	if (this.comboBoxPorts.getSelectedItem() == null)
    		return(false);
    	try
    	{
    		ICFMDomain domain = agent.getCFMDomain(this.comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
    		// Editing replaces the old port with the new one at the end; for example, [ETH-1,
    		// HSL-2] with ETH-1 changed to ETH-3 becomes [HSL-2, ETH-3], because remove drops the
    		// first equal entry.
    		ArrayList<String> mipArray = domain.getDomainMIPAsList();
    	    if (isEdit)
	    	{
	    		mipArray.remove(thisModel.getCFMMIPs().getPort());
	    		mipArray.add((String)this.comboBoxPorts.getSelectedItem());
	    	}
	    	else
	    	{
				mipArray.add((String)this.comboBoxPorts.getSelectedItem());
			}
    	    // The whole list is turned into one string, and the key, domain aid, MIP list and mode
    	    // are all set on the model before its performEdit is called.
    	    String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
    	    ((MultiCFMMIPsConfigDialogModel)model).setKey(comboBoxNEs.getSelectedItem().toString());
    	    ((MultiCFMMIPsConfigDialogModel)model).setCFMDomainAid((CFMAid)domain.getCfmDomainAid());
            ((MultiCFMMIPsConfigDialogModel)model).setCFMDomainMipList(listAsString);
            ((MultiCFMMIPsConfigDialogModel)model).setIsEdit(isEdit);
            ((MultiCFMMIPsConfigDialogModel)model).performEdit();
        }
    	catch (Exception ex)
        {
    		ex.printStackTrace();
    		return(false);
        }
		// False is returned when building or sending the edit throws; the exception is printed.
		return(true);
    	
    }

	@Override
	public void setVersionSupport(MLSupport sup) {}

	@Override
	public String getTitle()
	{

		// In edit mode the domain name fills the first argument of the edit title format; the add
		// title is returned as is.
		if (isEdit)
		{
			MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel)this.model;
			Object[] newTitle = { model.getCFMDomainName() };
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return(getTitleFormat());
	}

	@Override
	public String getTitleFormat()
	{
		if (isEdit)
		{
			return (GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Edit.TitleFormat"));
		}
		return (GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Add.TitleFormat"));
	}
	
	private void setAvailableNesInList ()
	{
		// Clearing first means repeated calls do not list an NE twice.
		this.comboBoxNEs.removeAllItems();
		MultiCFMMIPsConfigDialogModel  model = (MultiCFMMIPsConfigDialogModel)this.model;
		String [] particepateNes = model.getCFMDomainParticepateNEs();
		for (int i = 0 ; i < particepateNes.length ; i++)
		{
			this.comboBoxNEs.addItem(particepateNes[i]);
		}
	}
    protected void comboBoxNEsActionPerformed()
{
	    // With no NEs in the combo there is nothing to rebuild.
	    if (comboBoxNEs.getItemCount() == 0)
	    {
	    	return;
	    }
	    // Ports are disabled first and stay disabled if any lookup below fails, since only
	    // setElementsInPortsCombo re-enables them.
	    comboBoxPorts.setEnabled(false);
    	if (this.comboBoxNEs.getSelectedItem() != null)
    	{
    		IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)this.comboBoxNEs.getSelectedItem());
     		// The port list is rebuilt only for an element that exists, has a pair model with a
     		// pair, and has a MetaLight NE.
     		if ((verElement != null) && (verElement.getPairModel() != null) && (verElement.getPairModel().getPair() != null))
    		{
    			if (verElement.getMetaLightNE() == null)
    			{
    				return;
    			}
    			setElementsInPortsCombo();
    		}														
    		else
    		{
    			return;
    		}
    	}	
}

	@Override
	public int getUpdateDelay() 
	{
	    return 4000;

	}
	
}
