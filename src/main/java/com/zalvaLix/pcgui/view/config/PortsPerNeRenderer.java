/*
 * Renders a String[] cell as its elements joined by ", " and uses the same text as tooltip; null,
 * non-array values and empty arrays show as "".
 */
package com.zalvaLix.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

class PortsPerNeRenderer extends DefaultTableCellRenderer
{
	    public void setValue(Object value) {
	      setText(this.toString(value));
	      setToolTipText(this.toString(value));
	    }
	    
	    private String  toString(Object value) {
	    	StringBuffer buff = new StringBuffer();
	      if ((value != null)){
	    	  if(value instanceof String[]){
	    		  String[] ports = (String[])value;
	    		  if(ports!=null)
	    		  for(int i=0; i<ports.length; i++){
	    			  buff.append(ports[i]+", ");
	    		  }	  
	    	  }
	    	  if(buff.length()!=0)   {
	    		  // Drops the ", " left after the last port, e.g. {"1", "2"} becomes "1, 2".
	    		  return(buff.toString().substring(0,  buff.toString().length()-2));
	    	  } 
	      }
	      return ("");
	       
	    }

}
