/*
 * Shows the settings of the NE's serial service port: VLAN and CoS, IP and MAC addresses, serial
 * line format, transport and L4 ports. The constructor registers the model as a connection-status
 * listener on the NE pair and loads its tree label format from a resource. initAgents fetches the
 * port from the NE and registers it as an agent. Each getter forwards to that port without a null
 * check, so the getters work only after initAgents or setSerialServicePort. getVLAN turns the
 * port's VID string into a VLAN lookup.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SerialServicePort;
import com.talnoTec.mlenum.SerServCraftRate;
import com.talnoTec.mlenum.SerServCrlf;
import com.talnoTec.mlenum.SerServDataFormat;
import com.talnoTec.mlenum.SerServFunctionCtrl;
import com.talnoTec.mlenum.SerServOperateMode;
import com.talnoTec.mlenum.SerServParity;
import com.talnoTec.mlenum.SerServStopFormat;
import com.talnoTec.mlenum.SerialPort;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class SerialServerPortModel  extends ConfigScreenModel {

    /**
     * Set by initAgents or setSerialServicePort; null after clearAgents or destroy.
     */
    private SerialServicePort serialServicePort;
    
    /**
     * Instantiates a new serial server port model
     *
     * @param newMetaLightNE    the meta light ne
     * @param newNetworkElement the network element
     */
    public SerialServerPortModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SERIAL_SERVICE_PORT, newMetaLightNE, newNetworkElement);

        // Registers this model on the NE pair so that it receives connection-status changes.
        this.metaLightNE.getPair().addConnectionStatusListener(this);
        // The tree label pattern comes from a localized resource key, not from
        // MessageFormatResources as in the other models.
        treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("SerialServerPortView.TreeLabelFormat"));  
    }
    
    public String getVid() {
        // The getters from here on need serialServicePort to be set.
        return serialServicePort.getVid();
    }

    public Integer getCos() {
        return serialServicePort.getCos();
    }

    public IPAddress getOwnIp() {
        return serialServicePort.getOwnIp();
    }

    public String getOwnMac() {
        return serialServicePort.getOwnMac();
    }

    public IPAddress getNetMask() {
        return serialServicePort.getNetMask();
    }

    public SerialPort getSerialPort() {
        return serialServicePort.getSerialPort();
    }

    public SerServCraftRate getBaudRate() {
        return serialServicePort.getBaudRate();
    }

    public SerServCrlf getCrlf() {
        return serialServicePort.getCrlf();
    }

    public SerServDataFormat getDataFormat() {
        return serialServicePort.getDataFormat();
    }

    public SerServStopFormat getStopFromat() {
        return serialServicePort.getStopFromat();
    }

    public SerServParity getParity() {
        return serialServicePort.getParity();
    }

    public SerServFunctionCtrl getfCtrl() {
        return serialServicePort.getfCtrl();
    }

    public String getLastChar() {
        return serialServicePort.getLastChar();
    }

    public Integer getPacking() {
        return serialServicePort.getPacking();
    }

    public IPAddress getPeerIp() {
        return serialServicePort.getPeerIp();
    }

    public String getTransport() {
        return serialServicePort.getTransport();
    }

    public SerServOperateMode getOperateMode() {
        return serialServicePort.getOperateMode();
    }

    public Integer getPeerL4Port() {
        return serialServicePort.getPeerL4Port();
    }

    public Integer getOwenL4Port() {
        return serialServicePort.getOwenL4Port();
    }

    public Integer getInterFrtmo() {
        return serialServicePort.getInterFrtmo();
    }

    public BoolYN getLnTerminated() {
        return serialServicePort.getLnTerminated();
    }

    public SerialServicePort getSerialServicePort() {
        return serialServicePort;
    }

    public void setSerialServicePort(SerialServicePort serialServicePort) {
        // Replaces only the reference; unlike initAgents, this does not register the port as an
        // agent.
        this.serialServicePort = serialServicePort;
    }

    public IVLAN getVLAN() {
        try {
            // Parses the VID string as an integer and looks up that VLAN, so "12" finds VLAN 12. A
            // non-numeric or null VID throws NumberFormatException, which is printed, and the
            // method returns null.
            return metaLightNE.getIVLANSet().getVLAN(Integer.valueOf(serialServicePort.getVid()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void destroy() {
        // Drops the port reference before the base class tears down.
        this.serialServicePort = null;
        super.destroy();
    }

    @Override
    public  void doRefreshFromNE(){
            // Only the serial port is refreshed from the NE.
            serialServicePort.refresh();
        
        }
    @Override
    public void recalculateSelfStatus() {
        // The status does not depend on the port data.
        setSelfStatus(AgentEntityStatus.Unchanging);

    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{ metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
    }
    
    @Override
    public void clearAgents() {
        removeAllAgents();
        // Nulled after removeAllAgents so that no getter reads a port that is no longer
        // registered.
        serialServicePort = null;
    }

    @Override
    public void initAgents() {
        // Fetched from the NE on each init, so a re-init picks up the current port object.
        serialServicePort=  ((MetaLightNE)metaLightNE).getSerialServicePort();
        addAgent(serialServicePort);
    }
    
    @Override
    public boolean isRefreshModel() {
      return true;
  }
}
