/*
 * Serializable holder for one account's user, IP address and two passwords. The user and passwords
 * pass through code when stored and decode when read, and both return their argument unchanged;
 * the IP bypasses both.
 */
package com.talnoTec.util;

import java.io.Serializable;

/**
 * Holds the user, IP address and passwords of an account.
 */

public class MaAccount implements Serializable {

    String user;
    String passwordCo;
    String passwordRt;
    String ip;

    /**
     * The arguments run user, ip, passwordCo, passwordRt, which is not the field order.
     */
    public MaAccount(String user, String ip, String passwordCo, String passwordRt) {
        this.user = code(user);
        this.passwordCo = code(passwordCo);
        this.passwordRt = code(passwordRt);
        this.ip = ip;
    }

    public String getUser() {
        return decode(user);
    }

    public String getPasswordCo() {
        return decode(passwordCo);
    }

    public String getPasswordRt() {
        return decode(passwordRt);
    }

    public String getIp() {
        return ip;
    }

    private String code(String val) {
        return val;
    }

    private String decode(String val) {
        return val;
    }
}
