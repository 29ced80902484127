/*
 * Fills in and starts the copy of a node log to a remote host. The model is set up from either a
 * LogListView or a TechLogListDialog. Both paths look the log up by its selected AID, but only the
 * dialog path records an equipment AID. doCopyLog writes the operation, host, directory, protocol
 * and credentials into the log's copy-progress object and then starts the copy. The other methods
 * give the dialog default host and credentials and the state checks it needs.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Log;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.TechLogListDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LogListView;

public class CopyLogDialogModel extends DialogModel {
	private Log log;
	/**
	 * Set only by initFromDialog, so it stays null when the model is set up from a view.
	 */
	private EQPTAid eqptAid;


	public CopyLogDialogModel()
	{}
	
	@Override
	public void initFromView(ConfigView config)
	{
		super.initFromView(config);
		log=ne.getLog(((LogListView)config).getSelectedAID());
	}
	
	public boolean isHSLActive(){
		boolean ret;
		// On model 500 products this reports false without reading any HSL. On others it reads the
		// HSL at the node's first HSL index.
		if(getProductSupport().isModel500())
			ret=false;
		else
			ret=log.getMetaLightNE().getHSL(log.getMetaLightNE().getFirstIndexOfHSL()).isUp();
		return ret;
	}

	public boolean isLocalProtected()
	{
		return log.getMetaLightNE().getSystemParams().getSDUProt()==BoolYN.YES;
	}

	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}

	public boolean isPeerProtected()
	{
		// True only when SDU card protection is supported and either no peer is available or the
		// peer also has SDU protection turned on.
		return log.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT)&&
		       (!isPeerAvailable() || log.getMetaLightNE().getPair().getPeer().getISystemParams().getSDUProt()==BoolYN.YES);
	}

	public boolean isMLPLog()
	{
		return log.getAid().getPrefix()==AIDPrefix.MLP;
	}
	
	public void doCopyLog(CopyLogOperation oper, String ip, String dir, Protocol proto, String uid, String pid, boolean isDNS)
	{
		log.getCopyProgress().setCopyOperation(oper);
		// With isDNS, the ip argument is a host name, and it is resolved to an address before it
		// is stored.
		if(isDNS)
		{
			String address=GlobalResources.getIPAddressByHostName(ip);
			log.getCopyProgress().setHost(address);
		}
		else
			log.getCopyProgress().setHost(ip);
		log.getCopyProgress().setDirectory(dir);
		log.getCopyProgress().setProtocol(proto);
		log.getCopyProgress().setFTPUser(uid);
		log.getCopyProgress().setFTPPassword(pid);
		// On SDU4xx products, doCopyLog(eqptAid) is used only when eqptAid matches the non-active
		// SDU by string form; every other case calls copyLog(). After initFromView, eqptAid is
		// null, so that path always calls copyLog().
		if(ne.getProductSupport().isSDU4xx()){
			if(ne.getNonActiveSDU()!=null &&
					eqptAid!=null &&
					eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
				log.getCopyProgress().doCopyLog(eqptAid);
			else
				log.getCopyProgress().copyLog();
		}
		else
			log.getCopyProgress().copyLog();
	}
	
	public CAid getLogAID()
	{
		return log.getAid();
	}
	
	public String getHost()
	{
		return ne.getCommunication().getIPAddr().toString();
	}
	
	public String getUser()
	{
		return ne.getPair().getUser(ne);
	}
	
	public String getPasswd()
	{
		return ne.getPair().getPassword(ne);
	}
	
	@Override
	public boolean performEdit()
	{
		// Nothing is applied here; the copy starts in doCopyLog.
		return true;
	}
	
	@Override
	public Object[] getTitleParams()
	{
		// The first parameter is a localized string looked up by the key
		// "AIDPrefix.<prefix>.Single".
		return new Object[]{com.talnoTec.pcgui.GlobalResources.getLocalString("AIDPrefix."+log.getAid().getPrefix()+".Single"),
			                log.getAid(),
						    log.getEQPT()};
	}

	@Override
	public void initFromDialog(ModalDialog config) {
		super.initFromDialog(config);
		log=ne.getLog(((TechLogListDialog)config).getSelectedAID());
		eqptAid = ((TechLogListDialog) config).getEqptAid();
	}

	public EQPTAid getEqptAid() {
		return eqptAid;
	}
}
