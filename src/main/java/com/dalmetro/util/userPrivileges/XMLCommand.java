/*
 * Maps one command element: the element text is the command name, and optional privilege and
 * dependant attributes give its level and a dependant string. XMLPrivilegeAdapter turns the
 * privilege attribute into a UserPrivilege. isPermitted and its three shorthands compare a
 * requested level against the command's own through UserPrivilege.highrOrEqual. UserPrivilegesUtil
 * uses that comparison to file the command under a level, after filling a missing privilege from
 * the feature.
 */
package com.dalmetro.util.userPrivileges;

import com.dalmetro.mlenum.UserPrivilege;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;NCName"&gt;
 *       &lt;attribute name="privilege" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="dependant" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "command")
public class XMLCommand {

	/**
	 * With field access, JAXB writes these fields directly rather than through setters.
	 */
	@XmlValue
    private String command;
	/**
	 * Null when the attribute is absent, until setUserPrivilege fills it in.
	 */
	@XmlAttribute(name = "privilege")
	@XmlJavaTypeAdapter(XMLPrivilegeAdapter.class)
	private UserPrivilege userPrivilege;
	@XmlAttribute(name = "dependant")
	private String dependant;

    public boolean isReadPermitted(){
		return isPermitted(UserPrivilege.R);
	}

    public boolean isWritePermitted(){
		return isPermitted(UserPrivilege.RW);
	}
    
    public boolean isAdminPermitted(){
		return isPermitted(UserPrivilege.RWA);
	}
    
	/**
	 * The requested level goes first and the command's own level second. With no own level the
	 * answer is false whatever level is asked.
	 */
	public boolean isPermitted(UserPrivilege privilege) {
		if(userPrivilege != null)
			return UserPrivilege.highrOrEqual(privilege, userPrivilege);
		return false;
	}

    public String getCommand() {
		return command;
	}
    
    public UserPrivilege getUserPrivilege(){
    	return userPrivilege;
    }
    
	public void setUserPrivilege(UserPrivilege userPrivilege) {
		this.userPrivilege = userPrivilege;
	}
	
	@Override
	public String toString() {
		// An unset privilege prints as null, giving for example "Command: X (Privilege: null)".
		return String.format("Command: %s (Privilege: %s)", command, userPrivilege);
	}
	
	public String getDependant() {
		return dependant;
	}
	
	public void setDependant(String dependant) {
		this.dependant = dependant;
	}
}
