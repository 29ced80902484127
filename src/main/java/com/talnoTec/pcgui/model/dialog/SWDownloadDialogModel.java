/*
 * Dialog model that collects software download or upload settings and applies them to a network
 * element's copy-progress objects. initFromView chooses a software family from the view type and
 * its argument strings. It sets boolean flags and picks either the CopySWProgress path (repeater,
 * MAV, OLH, MLCPE) or the ICopyRevProgress path (plain ML). The view then calls doDownload,
 * downloadHttp or uploadHttp to record transfer settings, and performEdit turns the flags into an
 * SWType and pushes the settings to whichever progress object is set. For group runs,
 * initAndPerformEdit rebinds the model to each element and can resolve an INI file per element,
 * using a section named from the element's system-card part number.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.OperationFailedException;
import com.dalmetro.util.FileConfiguration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SWReleaseMLSWForCPEView;
import com.talnoTec.pcgui.view.config.SWReleaseMavView;
import com.talnoTec.pcgui.view.config.SWReleaseRepeatersView;
import com.talnoTec.version.ProductSupport;

import java.io.File;

public class SWDownloadDialogModel extends FileLoadDialogModel implements IMultiDialogModel
{
	/**
	 * Used only while copySwProg is null; set on the plain ML view path and replaced from the
	 * element on each group call.
	 */
	private transient ICopyRevProgress copyRev;
	/**
	 * When non-null, performEdit takes the per-SWType path and ignores copyRev.
	 */
	private transient CopySWProgress copySwProg;
	/**
	 * performEdit checks isHttpDownload before isHttpUpload, so if both are true the download is
	 * sent; doDownload clears only this flag.
	 */
	private transient boolean isHttpDownload = false;
	private transient boolean isHttpUpload = false;
	/**
	 * Path sent over HTTP; for group downloads it is recomputed per element from the INI file
	 * named in fileName.
	 */
	private transient String fileForHttp;
	private transient CopyRevOperation operation;
	private transient String sourceHost;
	private transient String fileName;
	private transient Protocol protocol;
	private transient String user;
	private transient String password;
	/**
	 * True for a dialog on one element; initAndPerformEdit sets it false before applying, and
	 * performEdit passes it to setSingleOperation.
	 */
	private transient boolean singleOperation = true;
	/**
	 * Family flags come from both initFromView overloads and the setters; getSwType, performEdit
	 * and getTitleParams test them in a fixed priority order, so more than one may be true and the
	 * first match wins.
	 */
	private boolean isRepater;
	private boolean isMAV;
	private boolean isMAVPC;
	private boolean isMAVUnix;
	private boolean isOLH;
	private boolean isML;
	private boolean isMLCPE;
	
	
	
	private boolean isMAVUpload;
	private boolean isOLHUpload;
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * Key names inside an INI section named PREFIX plus the system-card part number, for example
	 * section CONFIG_ followed by the part number, key FILE.
	 */
	private final String FILE_KEY = "FILE";
	private final String RELEASE_KEY = "RELEASE";
	private final String PREFIX = "CONFIG_";

	@Override
	public void initFromView(ConfigView view, String[] arg)
	{
		super.initFromView(view, arg);
		// Only this view type reads arg: arg[0] picks OLH, Mav, MLCPE or XR, and an arg[1] of
		// Upload selects the upload variant; any other arg leaves the flags unchanged.
		if (view instanceof SWReleaseMavView)
		{
			if (arg != null && (arg.length > 0) && arg[0].equals("OLH"))
			{
				if (arg.length > 1 && arg[1].equals("Upload"))
				{
					isOLH = false;
					isOLHUpload = true;
				}
				else
				{
					isOLH = true;
					isOLHUpload = false;
				}
				copySwProg = ne.getCopySWProgress();
				isRepater = false;
				isMAV = false;
				isML = false;
				isMAVUpload = false;
				isMLCPE = false;
				
			} else if (arg != null && (arg.length > 0) && arg[0].equals("Mav"))
			{
				if (arg.length > 1 && arg[1].equals("Upload"))
				{
					isMAV = false;
					isMAVUpload = true;
				}
				else
				{
					isMAV = true;
					isMAVUpload = false;
				}
				copySwProg = ne.getCopySWProgress();
				isRepater = false;
				isML = false;
				isOLH = false;
				isOLHUpload = false;
				isMLCPE = false;
				// The MAV variant comes from which non-ML software entry the element reports: a
				// MAVPC entry sets isMAVPC, otherwise a MAVUX entry sets isMAVUnix; neither flag
				// is cleared here.
				CopySWProgress copySw = ne.getCopySWProgress();
				if (copySw != null)
				{
					if (copySw.getSwNonML(SWType.MAVPC)!=null)
					{
						isMAVPC = true;
					}
					else if (copySw.getSwNonML(SWType.MAVUX)!=null)
					{
						isMAVUnix = true;
					}
				}
			}
			else if (arg != null && (arg.length > 0) && arg[0].equals("MLCPE"))
			{
				isMLCPE = true;
				isML = false;
				isRepater = false;
				copySwProg = ne.getCopySWProgress();
			}
			else if(arg != null && (arg.length > 0) && arg[0].equals("XR"))
			{
				// XR sets only the repeater flag; copySwProg is not fetched in this branch.
				isRepater = true;
			}
		}
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Repeater and MLCPE views use CopySWProgress; every other view takes the ML path through
		// copyRev.
		if (view instanceof SWReleaseRepeatersView)
		{
			copySwProg = ne.getCopySWProgress();
			isRepater = true;
			isMAV = false;
			isMAVPC = false;
			isMAVUnix = false;
			isOLH = false;
			isML = false;
			isOLHUpload = false;
			isMAVUpload = false;
			isMLCPE = false;
		}
		else if (view instanceof SWReleaseMLSWForCPEView)
		{
			copySwProg = ne.getCopySWProgress();
			isRepater = false;
			isMAV = false;
			isMAVPC = false;
			isMAVUnix = false;
			isOLH = false;
			isML = false;
			isOLHUpload = false;
			isMAVUpload = false;
			isMLCPE = true;
		}
		else
		{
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
	public void initFromDialog(IVersionNetworkElement ver)
	{
		if (ver != null)
		{
			iMetaLightNE = ver.getAttached();
		}
		super.initFromDialog(ver);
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
	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}
	/**
	 * iniFileName is kept in fileName so initAndPerformEdit can read the INI again for each
	 * element.
	 */
	public void downloadHttp(String httpFile, String iniFileName)
	{
		isHttpDownload = true;
		fileForHttp = httpFile;
		this.fileName = iniFileName;
	}

	public void uploadHttp(String httpFile)
	{
		isHttpUpload = true;
		fileForHttp = httpFile;
	}

	/**
	 * performEdit calls toString on oper, host and proto, so these must be non-null before a
	 * non-HTTP apply.
	 */
	public void doDownload(CopyRevOperation oper, String host, String file, Protocol proto,
			String user, String password)
	{
		isHttpDownload = false;
		operation = oper;
		sourceHost = host;
		fileName = file;
		protocol = proto;
		this.user = user;
		this.password = password;
	}

	/**
	 * Priority is repeater, OLH upload, MAVPC, MAVUX, MLCPE, otherwise "ML"; an OLH download, or a
	 * MAV with neither PC nor UX set, also yields "ML".
	 */
	public String getSwType()
	{
		if (isRepater)
		{
			return SWType.XR239.getTl1value();
		}
		else if (isOLHUpload)
		{
			return SWType.MLOLH.getTl1value();
		}
		else if (isMAVPC)
		{
			return SWType.MAVPC.getTl1value();
		}
		else if (isMAVUnix)
		{
			return SWType.MAVUX.getTl1value();
		}
		else if (isMLCPE)
		{
			return SWType.MLCPE.getTl1value();
		}
		return "ML";
	}

	@Override
	public boolean performEdit()
	{
		// Upload flags are tested before download ones; type stays null when no flag matches, for
		// example a MAV upload with neither PC nor UX set.
		if (copySwProg != null)
		{
			SWType type = null;
			if (isRepater)
			{
				type = SWType.XR239;
			}
			else if (isOLHUpload)
			{
				type = SWType.MLOLH;
			}
			else if (isOLH)
				type = SWType.MLOLH;
			else if (isMAVUpload)
			{
				if (isMAVPC)
				{
					type = SWType.MAVPC;
				}
				else if (isMAVUnix)
				{
					type = SWType.MAVUX;
				}
			}
			else if (isMAVPC)
			{
				type = SWType.MAVPC;
			}
			else if (isMAVUnix)
			{
				type = SWType.MAVUX;
			}
			else if (isMLCPE)
			{
				type = SWType.MLCPE;
			}
			copySwProg.setSingleOperation(singleOperation, type);
			if (isHttpDownload)
			{
				copySwProg.downloadHttp(fileForHttp, type);
			}
			else if (isHttpUpload)
			{
				// The upload type is derived separately, and later checks override earlier ones,
				// so MLCPE wins over an OLH or MAV upload when both are set.
				SWType typeUpload = null;
				if (isOLHUpload)
				{
					typeUpload = SWType.MLOLH;
				}
				if (isMAVUpload)
				{
					if (isMAVPC)
					{
						typeUpload = SWType.MAVPC;
					}
					else if (isMAVUnix)
					{
						typeUpload = SWType.MAVUX;
					}
				}
				if (isMLCPE)
				{
					typeUpload = SWType.MLCPE;
				}
				copySwProg.uploadHttp(fileForHttp, typeUpload);
			}
			else
			{
				copySwProg.setCopyOperation(operation.toString(), type);
				copySwProg.setSrcHost(sourceHost.toString(), type);
				copySwProg.setProtocol(protocol.toString(), type);
				// Only non-ML families send a host path; on this path the file name is otherwise
				// not passed.
				if (isRepater || isMAV || isOLH || isMAVUpload || isOLHUpload || isMLCPE)
				{
					copySwProg.setHostPath(fileName, type);
				}
				copySwProg.setFTPUser(user, type);
				copySwProg.setFTPPassword(password, type);
				copySwProg.updateAgent(type);
			}
		}
		else if (copyRev != null)
		{
			copyRev.setSingleOperation(singleOperation);
			if (isHttpDownload)
			{
				copyRev.downloadHttp(fileForHttp);
			}
			else
			{
				copyRev.setCopyOperation(operation.toString());
				copyRev.setSrcHost(sourceHost.toString());
				copyRev.setProtocol(protocol.toString());
				// Non-ML families need the SWNonML host-path setter, so copyRev must be an SWNonML
				// here or the cast throws ClassCastException.
				if (isRepater || isMAV || isOLH || isMAVUpload || isOLHUpload || isMLCPE)
				{
					((SWNonML)copyRev).setHostPath(fileName);
				}
				else
				{
					copyRev.setFileName(fileName);
				}
				copyRev.setFTPUser(user);
				copyRev.setFTPPassword(password);
				copyRev.updateAgent();
			}
			// The 5000 ms sleep blocks the caller on every ML apply, including each element of a
			// group run; an interrupt ends the wait early and the interrupt status is lost.
			try
			{
				Thread.sleep(5000);
			}
			catch (InterruptedException e1)
			{
			}
		}
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		if(!isMAVUpload && !isOLHUpload)
		{
			return new Object[] {"Download"};
		}
		else
		{
			return new Object[] {"Upload"}; 
		}
	}
	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		// ne is switched only for a MetaLightNE, and copySwProg is refreshed only if this model
		// already used the SW path, so the path chosen in initFromView carries over to each
		// element.
		if(metaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) metaLightNE;
			if (copySwProg != null)
			{
				copySwProg = ne.getCopySWProgress();
			}
		}
		// Must be set before getSwFileFromIni, because getPartNumber reads it to name the INI
		// section.
		iMetaLightNE = metaLightNE;
		singleOperation = false;
		copyRev = metaLightNE.getICopyRevProgress();
		// With fileName /rel/pack.ini and FILE=sw.bin in this element's part-number section,
		// fileForHttp becomes /rel/sw.bin; a name not ending in .ini keeps the previous
		// fileForHttp.
		if(isHttpDownload && !isMAVUpload && !isOLHUpload )
		{
			String iniFile = fileName;
			if(fileName.endsWith(".ini"))
			{
				File file = new File(iniFile);
				File path = file.getParentFile();
				fileForHttp = getSwFileFromIni(iniFile);
				// An empty FILE value fails this element instead of sending the directory path.
				if (fileForHttp.isEmpty())
					throw new OperationFailedException();
				fileForHttp = path.getAbsolutePath() + File.separator + fileForHttp;
			}
			downloadHttp(fileForHttp, fileName);
		}
		performEdit();		
	}

	/**
	 * Nothing is removed on delete.
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE)
	{
	}
	
	public boolean getIsML()
	{
		return isML;
	}
	public boolean getIsMav()
	{
		return isMAV;
	}
	public boolean getIsMavPc()
	{
		return isMAVPC;
	}
	public boolean getIsMavUnix()
	{
		return isMAVUnix;
	}
	public boolean getIsOLH()
	{
		return isOLH;
	}
	public boolean getIsOLHUpload()
	{
		return isOLHUpload;
	}
	public boolean getIsMavUpload()
	{
		return isMAVUpload;
	}
	public boolean isMLCPE()
	{
		return isMLCPE;
	}
	public void setMLCPE(boolean isMLCPE)
	{
		this.isMLCPE = isMLCPE;
	}
	public void setIsMavPc(boolean mavPc)
	{
		isMAVPC = mavPc;
	}
	
	public void setIsMavUnix(boolean mavUnix)
	{
		isMAVUnix = mavUnix;
	}
	
	public void setIsOLH(boolean olh)
	{
		isOLH = olh;
	}
	
	public void setIsOLHUpload(boolean olhUpload)
	{
		isOLHUpload = olhUpload;
	}
	
	public void setIsMavUpload(boolean mavUpload)
	{
		isMAVUpload = mavUpload;
	}
	
	public boolean getIsRept()
	{
		return isRepater;
	}
	
	/**
	 * Like initAndPerformEdit, but it keeps singleOperation and fileForHttp as they are, so no INI
	 * lookup happens.
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) 
	{
		if(newMetaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) newMetaLightNE;
			if (copySwProg != null)
			{
				copySwProg = ne.getCopySWProgress();
			}
		}
		iMetaLightNE = newMetaLightNE;
		copyRev = newMetaLightNE.getICopyRevProgress();
		performEdit();
	}
	
	/**
	 * Casts iMetaLightNE to MetaLightNE, so it must be set and of that type.
	 */
	public CAid getSDUActiveAid()
	{
		return ((MetaLightNE)iMetaLightNE).getActiveSDU().getAid();
	}
	public int getSDUIndexActive()
	{
		return getSDUActiveAid().getIndexes()[0];
	}
	/**
	 * True only on SDU4xx products whose active SDU status is INIT or STBY_INIT; it checks
	 * iMetaLightNE first and falls back to ne.
	 */
	public boolean isSDUAutoUPAndProtction()
	{
		if (iMetaLightNE != null && iMetaLightNE.getIProductSupport().isSDU4xx())
		{
			boolean ret = false;
			SDU sdu = (SDU)iMetaLightNE.getISDU(getSDUIndexActive());
			SDUStatus sduStatus = SDUStatus.getSDUStatus(sdu);
			
			if (sduStatus == SDUStatus.STBY_INIT || sduStatus == SDUStatus.INIT)
			{
				ret = true;	
			}
			return ret;
		}
		else if (getMetaLightNE() != null && getMetaLightNE().getIProductSupport().isSDU4xx())
		{
			// Set before getSDUIndexActive, which reads iMetaLightNE through getSDUActiveAid.
			iMetaLightNE = getMetaLightNE();
			boolean ret = false;
			SDU sdu = (SDU)getMetaLightNE().getISDU(getSDUIndexActive());
			SDUStatus sduStatus = SDUStatus.getSDUStatus(sdu);
			
			if (sduStatus == SDUStatus.STBY_INIT || sduStatus == SDUStatus.INIT)
			{
				ret = true;	
			}
			return ret;
		}
		return false;
	}
	
	public void setML(boolean isML)
	{
		this.isML = isML;
	}
	
	
	
	/**
	 * A missing key or any exception gives an empty string, which initAndPerformEdit turns into
	 * OperationFailedException.
	 */
	public String getSwFileFromIni(String fileName)
	{
		try
		{
			FileConfiguration fileUtil = new FileConfiguration(fileName);
			String partNumber = getPartNumber();
			String swFile = fileUtil.getValue(PREFIX + partNumber, FILE_KEY, "");
			return swFile;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Same lookup for RELEASE; it returns empty on error without printing a trace.
	 */
	public String getSwReleaseFromIni(String fileName)
	{
		try
		{
			FileConfiguration fileUtil = new FileConfiguration(fileName);
			String partNumber = getPartNumber();
			String swFile = fileUtil.getValue(PREFIX + partNumber, RELEASE_KEY, "");
			return swFile;
		}
		catch (Exception e)
		{
			return "";
		}
	}
	
	public NEModel getNEModel()
	{
		NEModel model = getMetaLightNE().getModel();
		return model;
	}
	
	/**
	 * Falls back to ne when no element is attached, and returns empty when the element has no
	 * system card.
	 */
	public String getPartNumber()
	{
		if (iMetaLightNE == null)
		{
			iMetaLightNE = getMetaLightNE();
		}
		ICard card = iMetaLightNE.getSystemCard(iMetaLightNE);
		if(card != null)
			return card.getPartNumber();
		
		return "";
	}
	
	/**
	 * Passes the INI RELEASE value and the element's major and minor version to ProductSupport; a
	 * failed check or any exception gives false.
	 */
	public boolean compareTl1VerSupportEqualAndDown(String fileName)
	{
		String revSw = getSwReleaseFromIni(fileName);
		boolean isGood = true;
		try
        {
            if(! ProductSupport.compareTl1VerSupportEqualAndDown(revSw, iMetaLightNE.getIProductSupport().getMajorVersion(), iMetaLightNE.getIProductSupport().getMinorVersion()) )
                isGood = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            isGood = false;
        }
		return isGood;
	}
	
	
		
}
