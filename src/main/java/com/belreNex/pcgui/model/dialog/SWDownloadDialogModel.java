/*
 * Drives software download and upload between a host and a network element through the element's
 * copy progress object, for mainline, repeater, OLH and MAV software. initFromView chooses that
 * progress object and sets the mode flags from the view type and its arguments. The dialog then
 * calls downloadHttp, uploadHttp or doDownload to stage the transfer parameters, and performEdit
 * sends them. For group operations, initAndPerformEdit rebinds to each element and clears
 * singleOperation; for an HTTP download it re-resolves the software file from an .ini file using
 * that element's part number.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.OperationFailedException;
import com.dalmetro.util.FileConfiguration;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.CopySWProgress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SWReleaseMavView;
import com.belreNex.pcgui.view.config.SWReleaseRepeatersView;
import com.belreNex.version.ProductSupport;

import java.io.File;

public class SWDownloadDialogModel extends FileLoadDialogModel implements IMultiDialogModel{
	/**
	 * Chosen per view in initFromView, or per element in the group paths; performEdit does nothing
	 * while it is null.
	 */
	private transient ICopyRevProgress copyRev;
	private transient boolean isHttpDownload = false;
	private transient boolean isHttpUpload = false;
	private transient String fileForHttp;
	private transient CopyRevOperation operation;
	private transient IPAddress sourceHost;
	private transient String fileName;
	private transient Protocol protocol;
	private transient String user;
	private transient String password;
	/**
	 * Passed to the progress object on every performEdit; cleared only by initAndPerformEdit for
	 * group runs.
	 */
	private transient boolean singleOperation = true;
	/**
	 * Mode flags. performEdit tests isRepater, isOLH and isMAV in that order for downloads, so the
	 * first one that is set wins.
	 */
	private boolean isRepater,isMAV,isMAVPC,isMAVUnix,isOLH,isML,isMAVUpload,isOLHUpload;
	protected IMetaLightNE iMetaLightNE;
	/**
	 * Keys into the .ini file: the section name is PREFIX plus the card part number, and FILE_KEY
	 * or RELEASE_KEY selects the entry within it.
	 */
	private final String FILE_KEY = "FILE";
	private final String RELEASE_KEY = "RELEASE";
	private final String PREFIX = "CONFIG_";
	
	@Override
	public void initFromView(ConfigView view, String[] arg){
		super.initFromView(view,arg);
		
		// Only the MAV release view uses arguments. arg[0] picks OLH or Mav, and an optional
		// arg[1] of Upload selects upload mode; any other view or argument leaves the flags as
		// they were.
		if (view instanceof SWReleaseMavView){
			if ((arg != null) && (arg.length > 0) && (arg[0].equals("OLH"))){
				if ((arg != null) && (arg.length > 1) && (arg[1].equals("Upload"))){
					isOLH = false;
					isOLHUpload = true;
				} else {
					isOLH = true;
					isOLHUpload = false;
				}
				copyRev = ne.getCopySWProgressMLOLH();
				isRepater = false;
				isMAV = false;
				isML = false;
				isMAVUpload = false;
			} else if ((arg != null) && (arg.length > 0) && (arg[0].equals("Mav"))) {
				if ((arg != null) && (arg.length > 1) && (arg[1].equals("Upload"))){
					isMAV = false;
					isMAVUpload = true;
				} else {
					isMAV = true;
					isMAVUpload = false;
				}
				copyRev = ne.getCopySWProgressMav();
				isRepater = false;
				isML = false;
				isOLH = false;
				isOLHUpload =false;
				// The MAV subtype comes from the current SW type of the MAV progress object.
				// Neither subtype flag is cleared here, so values set by earlier calls remain.
				if (ne.getCopySWProgressMav() != null){
					if (SWType.MAVPC.equals(ne.getCopySWProgressMav().getSwType()))
						isMAVPC =true;
					else if (SWType.MAVUX.equals(ne.getCopySWProgressMav().getSwType()))
						isMAVUnix = true;
				}
			}
		}
	}
	
	
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		// The repeater view uses the repeater progress object. Any other view falls back to
		// mainline mode with the general progress object.
		if (view instanceof SWReleaseRepeatersView){
			copyRev = ne.getCopySWProgressRep();
			isRepater = true;
			isMAV = false;
			isMAVPC = false;
			isMAVUnix = false;
			isOLH = false;
			isML = false;
			isOLHUpload = false;
			isMAVUpload = false;
			
		} else {
			copyRev = ne.getCopyRevProgress();
			isRepater = false;
			isMAV = false;
			isMAVPC = false;
			isMAVUnix = false;
			isML = true;
			isOLHUpload = false;
			isMAVUpload = false;
		}
	}
	
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// iMetaLightNE is taken from the version element before the superclass runs; a null ver
		// leaves it unchanged.
		if (ver != null)
			iMetaLightNE = ver.getAttached();
		super.initFromDialog(ver);
	}
	
	public String getHost(){
		return ne.getCommunication().getIPAddr().toString();
	}
	
	public String getUser(){
		return ne.getPair().getUser(ne);
	}
	
	public String getPasswd(){
		return ne.getPair().getPassword(ne);
	}
	
	public boolean isACLEnabled() {
		return ne.getACL().isEnabled();
	}
	
	/**
	 * Marks the next performEdit as an HTTP download. iniFileName is kept in fileName so the group
	 * path can resolve the real software file from it.
	 */
	public void downloadHttp(String httpFile ,String iniFileName){
		isHttpDownload = true;
		fileForHttp = httpFile;
		fileName = iniFileName;
	}
	
	public void uploadHttp (String httpFile){
		isHttpUpload = true;
		fileForHttp = httpFile;
	}
	
	/**
	 * Stages a host-based copy and clears HTTP download mode, so performEdit reaches the host-copy
	 * branch if no HTTP upload is pending.
	 */
	public void doDownload(CopyRevOperation oper, IPAddress host, String file, Protocol proto, String user, String password){
		isHttpDownload = false;
		operation = oper;
		sourceHost = host;
		fileName = file;
		protocol = proto;
		this.user = user;
		this.password = password;
	}
	
	@Override
	public boolean performEdit(){
		if (copyRev != null) {
			copyRev.setSingleOperation(singleOperation);
			// Dispatch order is HTTP download, then HTTP upload, then host copy. For an HTTP
			// download the SWType follows the mode flags: isMAV with isMAVPC sends MAVPC, while
			// isMAV with neither subtype sends nothing.
			if (isHttpDownload){
				if (isRepater){
					((CopySWProgress) copyRev).downloadHttp(fileForHttp,SWType.XR239);
				} else if (isOLH){
					((CopySWProgress) copyRev).downloadHttp(fileForHttp,SWType.MLOLH);
				} else if (isMAV){
					if (isMAVPC)
						((CopySWProgress) copyRev).downloadHttp(fileForHttp,SWType.MAVPC);
					else if (isMAVUnix)
						((CopySWProgress) copyRev).downloadHttp(fileForHttp,SWType.MAVUX);
				} else {
					copyRev.downloadHttp(fileForHttp);
				}
			} else if (isHttpUpload){
				// The upload type stays null unless an OLH or MAV upload flag is set. If both are
				// set, the MAV subtype replaces MLOLH.
				SWType typeUpload = null;
				
				if (isOLHUpload){
					typeUpload = SWType.MLOLH;
				} 
				if (isMAVUpload){
					if (isMAVPC)
						typeUpload = SWType.MAVPC;
					else if (isMAVUnix)
						typeUpload = SWType.MAVUX;
				}
				
				((CopySWProgress) copyRev).uploadHttp(fileForHttp,typeUpload);
			} else {
				// doDownload must have been called first, because operation, host and protocol are
				// dereferenced here.
				copyRev.setCopyOperation(operation.toString());
				copyRev.setSrcHost(sourceHost.toString());
				copyRev.setProtocol(protocol.toString());
				// Non-mainline modes send the file as a host path on the CopySWProgress instead of
				// as a plain file name.
				if (isRepater || isMAV || isOLH || isMAVUpload || isOLHUpload){
					((CopySWProgress) copyRev).setHostPath(fileName);
				} else {
					copyRev.setFileName(fileName);
				}
				copyRev.setFTPUser(user);
				copyRev.setFTPPassword(password);
				copyRev.updateAgent();
				
			}
			try {
				// Waits five seconds after issuing the request before returning; an interrupt just
				// ends the wait early.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
		}
		return true;
	}
	
	
	@Override
	public Object[] getTitleParams() {
		// Either upload mode gives an Upload title; every other mode is titled Download.
		if (isMAVUpload || isOLHUpload)
			return new Object[]{"Upload"};
		else
			return new Object[]{"Download"};
	}


	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		if (metaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE)metaLightNE;
		iMetaLightNE = metaLightNE;
		// Group run: the progress object is not told it is a single operation, and the element's
		// own progress object replaces the one chosen at init.
		singleOperation = false;
		copyRev = metaLightNE.getICopyRevProgress();
		
		// Only HTTP downloads are re-resolved per element, because the software file depends on
		// that element's part number. For example, /rel/sw.ini whose FILE entry is a.bin resolves
		// to /rel/a.bin.
		if (isHttpDownload  && ((!isMAVUpload) && (!isOLHUpload))){
			String iniFile = fileName;
			if (iniFile.endsWith(".ini")){
				File file = new File(iniFile);
				File path = file.getParentFile();
				
				fileForHttp = getSwFileFromIni(iniFile);
				// An empty entry, whether missing or caused by an unreadable file, aborts this
				// element with OperationFailedException.
				if (fileForHttp.isEmpty())
					throw new OperationFailedException();
				fileForHttp = path.getAbsolutePath() + File.separator + fileForHttp;
			}

			 // Re-stages the download. When fileName is not an .ini file, the fileForHttp staged
			 // earlier is reused as is.
			 downloadHttp(fileForHttp,fileName);
		}
		performEdit();
		
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {}



	public boolean getIsML() {
		return isML;
	}

	public boolean getIsMav() {
		return isMAV;
	}
	
	public boolean getIsMavPc() {
		return isMAVPC;
	}
	
	public boolean getIsMavUnix() {
		return isMAVUnix;
	}
	
	public boolean getIsOLH() {
		return isOLH;
	}
	
	public boolean getIsOLHUpload() {
		return isOLHUpload;
	}
	
	public boolean getIsMavUpload() {
		return isMAVUpload;
	}
	
	public void setIsMavPc(boolean mavPc) {
		isMAVPC =  mavPc;
	}
	
	public void setIsMavUnix(boolean mavUnix) {
		isMAVUnix = mavUnix;
	}
	
	public void setIsOLH(boolean olh) {
		isOLH = olh;
	}
	
	public void setIsOLHUpload(boolean olhUpload) {
		isOLHUpload =olhUpload;
	}
	
	public void setIsMavUpload(boolean mavUpload) {
		isMAVUpload =mavUpload;
	}
	
	public boolean getIsRept() {
		return isRepater;
	}


	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		if (newMetaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE)newMetaLightNE;
		iMetaLightNE = newMetaLightNE;
		// Unlike initAndPerformEdit, this leaves singleOperation and the staged file untouched.
		copyRev = newMetaLightNE.getICopyRevProgress();
		performEdit();
		
	}
	
	public CAid getSDUActiveAid() {
		return ((MetaLightNE)iMetaLightNE).getActiveSDU().getAid();
	}

	public int getSDUIndexActive() {
		// The first index of the active SDU's AID is used as the SDU number; iMetaLightNE must be
		// a MetaLightNE for the lookup.
		return getSDUActiveAid().getIndexes()[0];
	}


	public boolean isSDUAutoUPAndProtction() {
		// Prefers the attached element; otherwise it falls back to the dialog's element and stores
		// it in iMetaLightNE. Returns true only on SDU4xx products whose active SDU status is INIT
		// or STBY_INIT.
		if ((iMetaLightNE !=null) && (iMetaLightNE.getIProductSupport().isSDU4xx())){ 
			boolean ret = false;
			SDU sdu =  (SDU) iMetaLightNE.getISDU(getSDUIndexActive());
			SDUStatus sduStatus = SDUStatus.getSDUStatus(sdu);
			if ((sduStatus == SDUStatus.STBY_INIT) ||	(sduStatus == SDUStatus.INIT)) {
					ret = true;
			}
			return ret;
		}else if ((getMetaLightNE() !=null) && (getMetaLightNE().getIProductSupport().isSDU4xx())){ 
			iMetaLightNE = getMetaLightNE();
			boolean ret = false;
			SDU sdu =  (SDU) getMetaLightNE().getISDU(getSDUIndexActive());
			SDUStatus sduStatus = SDUStatus.getSDUStatus(sdu);
			if ((sduStatus == SDUStatus.STBY_INIT) ||	(sduStatus == SDUStatus.INIT)) {
					ret = true;
			}
			return ret;
		}
		return false;
	}


	public void setML(boolean isML) {
		this.isML = isML;
	}

	
	public String getSwFileFromIni(String fileName){
        try {
            FileConfiguration fileUtil = new FileConfiguration(fileName);
            String partNumber = getPartNumber();
            // Reads FILE from the section named CONFIG_ plus the part number. A missing entry gets
            // the empty default, and any exception also yields an empty string.
            String swFile = fileUtil.getValue(PREFIX+partNumber, FILE_KEY, "");
            return swFile;  
        } catch (Exception e) {
        }
        return "";
    }
	
	public String getSwReleaseFromIni(String fileName) {
		try {
			FileConfiguration fileUtil = new FileConfiguration(fileName);
			String partNumber = getPartNumber();
			String swFile = fileUtil.getValue(PREFIX+partNumber, RELEASE_KEY, "");
			return swFile;  
		} catch (Exception e) {
		}
		return "";
	}
	
	
	public NEModel getNEModel() {
		NEModel model  = getMetaLightNE().getModel();
		return model;
	}
	
	public String getPartNumber(){
		// Falls back to the dialog's element when none is attached. With no system card the part
		// number is empty, so the lookup section is the bare prefix.
		if (iMetaLightNE == null)
			iMetaLightNE = getMetaLightNE();
			ICard card = iMetaLightNE.getSystemCard(iMetaLightNE);
        	if (card != null)
                return card.getPartNumber();
		return "";
	}
	
	
	public String getTl1Version() {
		return getMetaLightNE().getRevision();
	}
	
	/**
	 * Reads RELEASE from the .ini and has ProductSupport compare it with the attached element's
	 * major and minor versions. Any exception is printed and counts as false.
	 */
	public boolean compareTl1VerSupportEqualAndDown(String fileName) {
		
		String revSw = getSwReleaseFromIni(fileName);
		
		try {
			if(!ProductSupport.compareTl1VerSupportEqualAndDown(revSw,iMetaLightNE.getIProductSupport().getMajorVersion(),
                                                                  iMetaLightNE.getIProductSupport().getMinorVersion()))
                        return false;
        } catch (Exception e) {
			e.printStackTrace();
			return false;
			
		}
		return true;
	}
}
