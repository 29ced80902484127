/*
 * Decides, for one L2CP multicast MAC address on a network element, which handler types a user may
 * select and which one is the default. It goes by the address string, the MAC's protocol and the
 * features the element supports. getEnabledHandlerTypes relies on isRstpDependenceMac and
 * isRstpEnabled, and isRstpEnabled reads the element's STP settings for the MAC's ports. A single
 * instance is created when the class loads and is returned by getInstance, and it holds no state
 * of its own.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.STPPort;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.mlenum.L2CPProtocol;

/**
 * L2CPLimitationManager reports L2CP specific limitations.
 *
 */


public class L2CPLimitationManager {

   /**
    * Singleton object - exists as long as application exists
    */
   protected static L2CPLimitationManager instance = new L2CPLimitationManager();

   /**
    * Constructor for this singleton.
    */
   protected L2CPLimitationManager() {}

   /**
    * Factory method returning the instance of this singleton.<br>
    *
    * @return the singleton instance
    */
   public static L2CPLimitationManager getInstance()
   {
      return instance;
   }

   /**
    * Returns the handler types that may be selected for the given L2CP MAC.
    */
   public L2CPHandlerType[] getEnabledHandlerTypes(L2CPMAC mac)
   {
      L2CPHandlerType[] result = null;

      MetaLightNE ne = mac.getMetaLightNE();
      // This test separates the addresses that may also be peered. 01-80-C2-00-00-00 always may,
      // ...-08 only with provider bridge STP support, and ...-0E only with LLDP support. Those
      // addresses take the final else branch, where PEER heads the full list.
      if(!mac.getMACAddressString().equals("01-80-C2-00-00-00") &&
          !(ne.isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08")) &&
          !(ne.isSupported(SupportItem.LLDP) && mac.getMACAddressString().equals("01-80-C2-00-00-0E"))
      ) {

         // Address 01, and address 02 when its protocol is OAM, are limited to PEER alone. For
         // example, 02 with any other protocol falls through to the general lists below.
         if(mac.getMACAddressString().equals("01-80-C2-00-00-01") || (mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))) {
            result = new L2CPHandlerType[1];
            result[0] = L2CPHandlerType.PEER;
         }else {
            // Special handling for RSTP Dependence mac
            if(isRstpDependenceMac(mac)){
               // If any of the MAC's ports runs STP on an element whose STP is enabled, only
               // DISCARD is offered. Otherwise DISCARD and TRANSP are offered, plus
               // TUNNELBYMACANDVID when the element supports tunnelling by MAC.
               if(isRstpEnabled(mac)) {
                  result = new L2CPHandlerType[1];
                  result[0] = L2CPHandlerType.DISCARD;
               }else if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
                  result = new L2CPHandlerType[3];
                  result[0] = L2CPHandlerType.DISCARD;
                  result[1] = L2CPHandlerType.TRANSP;
                  result[2] = L2CPHandlerType.TUNNELBYMACANDVID;
               }else {
                  result = new L2CPHandlerType[2];
                  result[0] = L2CPHandlerType.DISCARD;
                  result[1] = L2CPHandlerType.TRANSP;
               }
            }else {
               // Ordinary addresses get DISCARD, TRANSP, TUNNELBYMAC and TUNNELBYTAG.
               // TUNNELBYMACANDVID is added last only with L2CP_TUNNEL_BY_MAC support, so the
               // array holds 5 or 4 entries.
               if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
                  result = new L2CPHandlerType[5];
                  result[0] = L2CPHandlerType.DISCARD;
                  result[1] = L2CPHandlerType.TRANSP;
                  result[2] = L2CPHandlerType.TUNNELBYMAC;
                  result[3] = L2CPHandlerType.TUNNELBYTAG;
                  result[4] = L2CPHandlerType.TUNNELBYMACANDVID;
               }else {
                  result = new L2CPHandlerType[4];
                  result[0] = L2CPHandlerType.DISCARD;
                  result[1] = L2CPHandlerType.TRANSP;
                  result[2] = L2CPHandlerType.TUNNELBYMAC;
                  result[3] = L2CPHandlerType.TUNNELBYTAG;
               }
            }
         }
      }else {
         // STP, provider bridge STP or LLDP MAC - peer is allowed as well
         if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            // Peerable addresses get the same list as ordinary ones with PEER placed first, giving
            // 6 entries with tunnel-by-MAC support and 5 without.
            result = new L2CPHandlerType[6];
            result[0] = L2CPHandlerType.PEER;
            result[1] = L2CPHandlerType.DISCARD;
            result[2] = L2CPHandlerType.TRANSP;
            result[3] = L2CPHandlerType.TUNNELBYMAC;
            result[4] = L2CPHandlerType.TUNNELBYTAG;
            result[5] = L2CPHandlerType.TUNNELBYMACANDVID;
         }else {
            result = new L2CPHandlerType[5];
            result[0] = L2CPHandlerType.PEER;
            result[1] = L2CPHandlerType.DISCARD;
            result[2] = L2CPHandlerType.TRANSP;
            result[3] = L2CPHandlerType.TUNNELBYMAC;
            result[4] = L2CPHandlerType.TUNNELBYTAG;
         }
      }

      // Every branch assigns an array, so the result is never null and never empty.
      return result;
   }

   /**
    * Returns PEER for the addresses that are peered by default and DISCARD for all others.
    * 01-80-C2-00-00-02 gets PEER only with the OAM protocol. As in getEnabledHandlerTypes,
    * 01-80-C2-00-00-08 gets PEER only with provider bridge STP.
    */
   public L2CPHandlerType getDefaultHandler(L2CPMAC mac)
   {
      L2CPHandlerType result = null;

      // The peer-by-default set is narrower than the set that may be peered. 01-80-C2-00-00-0E
      // with LLDP support may be peered but still defaults to DISCARD here.
      if(mac.getMACAddressString().equals("01-80-C2-00-00-00") || (mac.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08")) ||
          mac.getMACAddressString().equals("01-80-C2-00-00-01") || (mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM)))
         result = L2CPHandlerType.PEER;
      else
         result = L2CPHandlerType.DISCARD;

      return result;
   }

   /**
    * Returns true for 01-80-C2-00-00-00 and 01-80-C2-00-00-08 whatever the element supports.
    * getEnabledHandlerTypes, by contrast, treats 08 as STP only with provider bridge STP support.
    */
   public boolean isStpDependenceMac(L2CPMAC mac)
   {
      boolean result = false;
      if(mac.getMACAddressString().equals("01-80-C2-00-00-00"))
         result = true;
      else if(mac.getMACAddressString().equals("01-80-C2-00-00-08"))
         result = true;

      return result;
   }

   /**
    * The set depends on the element. With L2CP_TUNNEL_BY_MAC support three addresses count,
    * 01-00-0C-00-00-00, 01-00-0C-CC-CC-CC and 01-00-0C-CC-CC-CD; without it only 01-00-0C-00-00-00
    * does.
    */
   public boolean isRstpDependenceMac(L2CPMAC mac)
   {
      boolean result = false;
      if(mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
         if(mac.getMACAddressString().equals("01-00-0C-00-00-00") || mac.getMACAddressString().equals("01-00-0C-CC-CC-CC")
             || mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")) {
            result = true;
         }
      }else {
         if(mac.getMACAddressString().equals("01-00-0C-00-00-00"))
            result = true;
      }
      return result;
   }

   /**
    * Returns true as soon as one of the MAC's ports has STP enabled while the element's STP is
    * enabled. It returns false when there are no ports, when none qualify, or when any exception
    * occurs; the exception's stack trace is printed and not rethrown.
    */
   public boolean isRstpEnabled(L2CPMAC mac)
   {
      try {
         MetaLightNE ne = mac.getMetaLightNE();
         L2CPPort[] handlers = mac.getPorts();
         for(int i=0;i<handlers.length;i++) {
            if(ne.getSTP().getEnabled().booleanValue()) {
               STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
               // A port with no STP entry for its aid is skipped rather than treated as disabled.
               if(p != null && p.getStpEnabled().booleanValue())
                  return true;
            }
         }
      }catch(Exception e) {
         e.printStackTrace();
      }
      return false;
   }
}
