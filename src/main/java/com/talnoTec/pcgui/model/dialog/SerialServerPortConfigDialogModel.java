/*
 * Dialog model for an element's serial service port. initFromView fetches the SerialServicePort,
 * the view reads and writes its Ethernet, serial and server settings through pass-through
 * accessors, and performEdit applies them with one updateAgent call. It also lists the element's
 * VLANs and returns fixed limits for the view's inputs.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.SerialServicePort;
import com.talnoTec.mlenum.SerServCraftRate;
import com.talnoTec.mlenum.SerServCrlf;
import com.talnoTec.mlenum.SerServDataFormat;
import com.talnoTec.mlenum.SerServFunctionCtrl;
import com.talnoTec.mlenum.SerServOperateMode;
import com.talnoTec.mlenum.SerServParity;
import com.talnoTec.mlenum.SerServStopFormat;
import com.talnoTec.mlenum.SerialPort;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SerialServerPortConfigDialogModel extends DialogModel
{
	/**
	 * Null until initFromView runs; every accessor and performEdit dereference it, so that call
	 * must come first.
	 */
	private SerialServicePort serialServerPort;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		serialServerPort = ne.getSerialServicePort();
	}
	
	@Override
	public boolean performEdit()
	{
		// Setters in this class only call into the port object; performEdit applies them through
		// this single call and returns true regardless.
		serialServerPort.updateAgent();
		return true;
	}
	
    ///////   Ethernet parameters   ///////
	public String getVid()
	{
		return serialServerPort.getVid();
	}
	public void setVid(String vid)
	{
		serialServerPort.setVid(vid);
	}
	public Integer getCos()
	{
		return serialServerPort.getCos();
	}
	public void setCos(Integer cos)
	{
		serialServerPort.setCos(cos);
	}
	public IPAddress getOwnIp()
	{
		return serialServerPort.getOwnIp();
	}
	public void setOwnIp(IPAddress ownIp)
	{
		serialServerPort.setOwnIp(ownIp);
	}
	/**
	 * Read-only here: no setter is offered for the MAC.
	 */
	public String getOwnMac()
	{
		return serialServerPort.getOwnMac();
	}
	public IPAddress getNetMask()
	{
		return serialServerPort.getNetMask();
	}
	/**
	 * Takes text while the getter returns IPAddress, so the view passes the mask as a string.
	 */
	public void setNetMask(String netMask)
	{
		serialServerPort.setNetMask(netMask); 
	}
	
	///////   Serial parameters   ///////
	public SerialPort getSerialPort()
	{
		return serialServerPort.getSerialPort();
	}
	public void setSerialPort(SerialPort serialPort)
	{
		serialServerPort.setSerialPort(serialPort);
	}
	public SerServCraftRate getBaudRate()
	{
		return serialServerPort.getBaudRate();
	}
	public void setBaudRate(SerServCraftRate baudRate)
	{
		serialServerPort.setBaudRate(baudRate);
	}
	public SerServCrlf getCrlf()
	{
		return serialServerPort.getCrlf();
	}
	public void setCrlf(SerServCrlf crlf)
	{
		serialServerPort.setCrlf(crlf);
	}
	public SerServDataFormat getDataFormat()
	{
		return serialServerPort.getDataFormat();
	}
	public void setDataFormat(SerServDataFormat dataFormat)
	{
		serialServerPort.setDataFormat(dataFormat);
	}
	public SerServStopFormat getStopFromat()
	{
		return serialServerPort.getStopFromat();
	}
	public void setStopFromat(SerServStopFormat stopFromat)
	{
		serialServerPort.setStopFromat(stopFromat);
	}
	public SerServParity getParity()
	{
		return serialServerPort.getParity();
	}
	public void setParity(SerServParity parity)
	{
		serialServerPort.setParity(parity);
	}
	public SerServFunctionCtrl getfCtrl()
	{
		return serialServerPort.getfCtrl();
	}
	public void setfCtrl(SerServFunctionCtrl fCtrl)
	{
		serialServerPort.setfCtrl(fCtrl);
	}
	
	///////   Serial Server Set   ///////
	public String getLastChar()
	{
		return serialServerPort.getLastChar();
	}
	public void setLastChar(String lastChar)
	{
		serialServerPort.setLastChar(lastChar);
	}
	public Integer getPacking()
	{
		return serialServerPort.getPacking();
	}
	public void setPacking(Integer packing)
	{
		serialServerPort.setPacking(packing);
	}
	public IPAddress getPeerIp()
	{
		return serialServerPort.getPeerIp();
	}
	public void setPeerIp(IPAddress peerIp)
	{
		serialServerPort.setPeerIp(peerIp);
	}
	public String getTransport()
	{
		return serialServerPort.getTransport();
	}
	public void setTransport(String transport)
	{
		serialServerPort.setTransport(transport);
	}
	public SerServOperateMode getOperateMode()
	{
		return serialServerPort.getOperateMode();
	}
	public void setOperateMode(SerServOperateMode operateMode)
	{
		serialServerPort.setOperateMode(operateMode);
	}
	/**
	 * Write-only here: no getter is offered.
	 */
	public void setAcceptNew(BoolYN acceptNew)
	{
		serialServerPort.setAcceptNew(acceptNew);
	}
	public Integer getPeerL4Port()
	{
		return serialServerPort.getPeerL4Port();
	}
	public void setPeerL4Port(Integer peerL4Port)
	{
		serialServerPort.setPeerL4Port(peerL4Port);
	}
	public Integer getInterFrtmo()
	{
		return serialServerPort.getInterFrtmo();
	}
	public void setInterFrtmo(Integer interFrtmo)
	{
		serialServerPort.setInterFrtmo(interFrtmo);
	}
	public void setLnTerminated(BoolYN lnTerminal)
	{
		serialServerPort.setLnTerminated(lnTerminal);
	}
	public BoolYN getLnTerminated()
	{
		return serialServerPort.getLnTerminated();
	}
	
	public IVLAN[] getVlans()
	{
		return ne.getVLANSet().getVLANs();
	}
	
	/**
	 * Parses vid with Integer.valueOf, so "100" looks up VLAN 100, while a null or non-numeric vid
	 * throws NumberFormatException.
	 */
	public IVLAN getVlan(String vid)
	{
		return ne.getVLANSet().getVLAN(Integer.valueOf(vid));
	}
	
	/**
	 * 65535 is the largest 16-bit port number, so both port limits allow the full range.
	 */
	public int getMaxPeerL4Port()
	{
		return 65535;
	}
	
	public int getMaxOwnL4Port()
	{
		return 65535;
	}
	
	/**
	 * These limits are plain constants; setInterFrtmo and setPacking in this class do not check
	 * values against them.
	 */
	public int getMaxInterFTmo()
	{
		return 10000;
	}
	
	public int getMinPacking()
	{
		return 60;
	}
	
	public int getMaxPacking()
	{
		return 1024;
	}
	
	public int getMaxNumOfSession()
	{
		return 15;
	}
}
