/*
 * Configures and starts a software download or upload on an element's copy-progress object.
 * initFromView picks the progress object and a software kind (repeater, MAV, OLH or main), either
 * from the view type or from arguments such as "Mav" followed by "Upload". The dialog then calls
 * downloadHttp, uploadHttp or doDownload to store transfer parameters, and performEdit pushes them
 * to the progress object. For group operations, initAndPerformEdit rebinds to each element,
 * resolves the software file from an ini file by the element's card part number, and runs
 * performEdit.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.OperationFailedException;
import com.dalmetro.util.FileConfiguration;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.CopySWProgress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SWReleaseMavView;
import com.zalvaLix.pcgui.view.config.SWReleaseRepeatersView;
import com.zalvaLix.version.ProductSupport;

import java.io.File;

public class SWDownloadDialogModel extends DialogModel implements IMultiDialogModel
{
	protected IMetaLightNE iMetaLightNE;
	/**
	 * Progress object that performEdit configures. The init methods choose it per software kind,
	 * and group runs replace it for each element.
	 */
	private transient ICopyRevProgress copyRev;
	/**
	 * The two HTTP flags select the transfer path in performEdit. When neither is set, the
	 * agent-based copy with host, protocol and credentials is used.
	 */
	private transient boolean isHttpDownload;
	private transient boolean isHttpUpload;
	private transient String fileForHttp;
	private transient CopyRevOperation operation;
	private transient IPAddress sourceHost;
	private transient String fileName;
	private transient Protocol protocol;
	private transient String user;
	private transient String password;
	/**
	 * True for a dialog run on one element. initAndPerformEdit clears it for group runs, and
	 * performEdit hands it to the progress object.
	 */
	private transient boolean singleOperation;
	/**
	 * Software kind flags. Each init branch turns on one kind and clears the other main kinds,
	 * while MAVPC and MAVUnix choose the MAV variant.
	 */
	private boolean isRepater;
	private boolean isMAV;
	private boolean isMAVPC;
	private boolean isMAVUnix;
	private boolean isOLH;
	private boolean isML;
	private boolean isMAVUpload;
	private boolean isOLHUpload;
	/**
	 * Names for ini lookups: the section is PREFIX plus the card part number, and FILE or RELEASE
	 * is read from it. For example, part number P1 gives section CONFIG_P1.
	 */
	private final String FILE_KEY = "FILE";
	private final String RELEASE_KEY = "RELEASE";
	private final String PREFIX = "CONFIG_";

	{
		singleOperation = true;
		isHttpDownload = false;
		isHttpUpload = false;
	}

	@Override
	public void initFromView(ConfigView view, String[] arg)
	{
		super.initFromView(view, arg);
		// Only SWReleaseMavView uses the arguments. For other views, or for arguments other than
		// OLH or Mav, no field here changes.
		if (view instanceof SWReleaseMavView)
		{
			// arg[0] selects OLH or Mav, and an optional arg[1] of Upload turns the branch into an
			// upload. For example, {"Mav","Upload"} sets isMAVUpload and clears isMAV.
			if (arg != null && arg.length > 0 && arg[0].equals("OLH"))
			{
				if (arg.length > 1 && arg[1].equals("Upload"))
				{
					this.isOLH = false;
					this.isOLHUpload = true;
				}
				else
				{
					this.isOLH = true;
					this.isOLHUpload = false;
				}
				this.copyRev = ne.getCopySWProgressMLOLH();
				this.isRepater = false;
				this.isMAV = false;
				this.isML = false;
				this.isMAVUpload = false;
			}
			else if (arg != null && arg.length > 0 && arg[0].equals("Mav"))
			{
				if (arg.length > 1 && arg[1].equals("Upload"))
				{
					this.isMAV = false;
					this.isMAVUpload = true;
				}
				else
				{
					this.isMAV = true;
					this.isMAVUpload = false;
				}
				this.copyRev = ne.getCopySWProgressMav();
				this.isRepater = false;
				this.isML = false;
				this.isOLH = false;
				this.isOLHUpload = false;
				// The MAV variant comes from the progress object's current software type. isMAVPC
				// and isMAVUnix are only set to true here.
				if (ne.getCopySWProgressMav() != null)
				{
					if (ne.getCopySWProgressMav().getSwType().equals(SWType.MAVPC))
					{
						this.isMAVPC = true;
					}
					else if (ne.getCopySWProgressMav().getSwType().equals(SWType.MAVUX))
					{
						this.isMAVUnix = true;
					}
				}
			}
		}
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
			// Repeater views use the repeater progress object. Any other view gets the main
			// progress object with isML true.
			if (view instanceof SWReleaseRepeatersView)
			{
				this.copyRev = ne.getCopySWProgressRep();
				this.isRepater = true;
				this.isMAV = false;
				this.isMAVPC = false;
				this.isMAVUnix = false;
				this.isOLH = false;
				this.isML = false;
				this.isOLHUpload = false;
				this.isMAVUpload = false;
			}
			else
			{
				this.copyRev = ne.getCopyRevProgress();
				this.isRepater = false;
				this.isMAV = false;
				this.isMAVPC = false;
				this.isMAVUnix = false;
				this.isML = true;
				this.isOLHUpload = false;
				this.isMAVUpload = false;
			}
	
		
	}
	@Override
	public void initFromDialog(IVersionNetworkElement ver)
	{
		// Records the attached interface before the base call, so that getPartNumber can use it
		// later.
		if (ver != null)
			this.iMetaLightNE = ver.getAttached();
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
	 * Only stores parameters; nothing is sent until performEdit. The ini name is kept in fileName
	 * so that group runs can read the ini again for each element.
	 */
	public void downloadHttp(String httpFile, String iniFileName)
	{
		isHttpDownload = true;
		this.fileForHttp = httpFile;
		this.fileName = iniFileName;
	}

	public void uploadHttp(String httpFile)
	{
		isHttpUpload = true;
		this.fileForHttp = httpFile;
	}

	public void doDownload(CopyRevOperation oper, IPAddress host, String file, Protocol proto, String user,
			String password)
	{
		// Clears the HTTP download flag so that performEdit takes the agent path for this request.
		isHttpDownload = false;
		operation = oper;
		sourceHost = host;
		fileName = file;
		protocol = proto;
		this.user = user;
		this.password = password;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		if (copyRev != null)
		{
			// The progress object's software type is set first from the kind flags, so the
			// transfer call below runs under that type. ML leaves the type as it is.
			if (isRepater)
			{
				((CopySWProgress) copyRev).setSwType(SWType.XR239);
			}
			else if (isOLH || isOLHUpload)
			{
				((CopySWProgress) copyRev).setSwType(SWType.MLOLH);
			}
			else if (isMAV || isMAVUpload)
			{
				if (isMAVPC)
				{
					((CopySWProgress) copyRev).setSwType(SWType.MAVPC);
				}
				else if (isMAVUnix)
				{
					((CopySWProgress) copyRev).setSwType(SWType.MAVUX);
				}
			}
			// Tells the progress object whether this is a one-element run or part of a group run.
			copyRev.setSingleOperation(singleOperation);
			if (isHttpDownload)
			{
				// For repeater, OLH and MAV, the HTTP download passes the software type
				// explicitly. A MAV kind with neither variant set sends nothing.
				if (isRepater)
				{
					((CopySWProgress) copyRev).downloadHttp(fileForHttp, SWType.XR239);
				}
				else if (isOLH)
				{
					((CopySWProgress) copyRev).downloadHttp(fileForHttp, SWType.MLOLH);
				}
				else if (isMAV)
				{
					if (isMAVPC)
					{
						((CopySWProgress) copyRev).downloadHttp(fileForHttp, SWType.MAVPC);
					}
					else if (isMAVUnix)
					{
						((CopySWProgress) copyRev).downloadHttp(fileForHttp, SWType.MAVUX);
					}
				}
				else
				{
					copyRev.downloadHttp(fileForHttp);
				}
			}
			else if (isHttpUpload)
			{
				// typeUpload stays null unless an upload kind matches, and it is passed as is.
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
				((CopySWProgress) copyRev).uploadHttp(fileForHttp, typeUpload);
			}
			else
			{
				// The agent path uses the operation, sourceHost and protocol stored by doDownload
				// and sends their toString values.
				copyRev.setCopyOperation(operation.toString());
				copyRev.setSrcHost(sourceHost.toString());
				copyRev.setProtocol(protocol.toString());
				// Non-ML kinds send the name as a host path, while ML sends it as a file name.
				if (isRepater || isMAV || isOLH || isMAVUpload || isOLHUpload)
					((CopySWProgress) copyRev).setHostPath(fileName);
				else
					copyRev.setFileName(fileName);

				copyRev.setFTPUser(user);
				copyRev.setFTPPassword(password);
				// updateAgent runs after all the setters, so the agent receives every value in one
				// update.
				copyRev.updateAgent();
			}
			try
			{
				// Waits five seconds after starting the transfer before returning. An interrupt
				// ends the wait early.
				Thread.sleep(5000);
			}
			catch (InterruptedException e)
			{
			}

		}
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		// The title reads Upload only for MAV or OLH uploads and Download otherwise.
		if (!isMAVUpload && !isOLHUpload)
			return new Object[] { "Download" };
		else
			return new Object[] { "Upload" };
	}

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#initAndPerformEdit(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		if (metaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) metaLightNE;
		}
		this.iMetaLightNE = metaLightNE;
		// A group run marks the operation as not single and uses the element's own progress
		// object, replacing the one chosen in initFromView.
		singleOperation = false;
		copyRev = metaLightNE.getICopyRevProgress();
		// For an HTTP download, a stored name ending in .ini is read as an ini file. Its FILE
		// entry for this element's part number is resolved relative to the ini's folder, so
		// /rel/sw.ini with FILE = img.bin gives /rel/img.bin. An empty entry throws
		// OperationFailedException.
		if (isHttpDownload && !isMAVUpload && !isOLHUpload)
		{
			String iniFile = fileName;
			if (iniFile.endsWith(".ini"))
			{
				File file = new File(iniFile);
				File path = file.getParentFile();
				fileForHttp = getSwFileFromIni(iniFile);
				if (fileForHttp.isEmpty())
					throw new OperationFailedException();
				fileForHttp = path.getAbsolutePath() + File.separator + fileForHttp;
			}
			// Stores the file again and sets the HTTP flag again. A name that does not end in .ini
			// passes through unchanged.
			downloadHttp(fileForHttp, fileName);
		}
		performEdit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#delete(com.dalmetro.utils.groupOperations.IMetaLightNE)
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

	/**
	 * These setters let the dialog override the kind flags after init. performEdit reads the flags
	 * as they stand when it runs.
	 */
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#initAndPerformEditIMetalighNE(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		// The element and its progress object are both taken from the new element.
		if (newMetaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) newMetaLightNE;
		}
		iMetaLightNE = newMetaLightNE;
		// Unlike initAndPerformEdit, this path keeps singleOperation and does no ini resolution.
		copyRev = newMetaLightNE.getICopyRevProgress();
		performEdit();

	}

	public void setML(boolean isML)
	{
		this.isML = isML;
	}

	public String getSwFileFromIni(String fileName)
	{
		try
		{
			// Any failure, either in reading the file or in finding the card, yields an empty
			// string, which initAndPerformEdit rejects.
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

	public String getPartNumber()
	{
		// Falls back to the dialog's own element when no interface is attached. With no system
		// card the part number is empty, so lookups use the section CONFIG_ alone.
		if (iMetaLightNE == null)
			iMetaLightNE = getMetaLightNE();
		ICard card = iMetaLightNE.getSystemCard(iMetaLightNE);
		if (card != null)
			return card.getPartNumber();
		return "";
	}

	public String getTl1Version()
	{
		return getMetaLightNE().getRevision();
	}

	public boolean compareTl1VerSupportEqualAndDown(String fileName)
	{
		String revSw = getSwReleaseFromIni(fileName);
		try
		{
			// Compares the ini's RELEASE value with the element's major and minor version. Any
			// exception counts as not supported.
			if (!ProductSupport.compareTl1VerSupportEqualAndDown(revSw,
					iMetaLightNE.getIProductSupport().getMajorVersion(), iMetaLightNE.getIProductSupport().getMinorVersion()))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}
}
