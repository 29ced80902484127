/*
 * Stores and loads a single MaAccount in "MaAccount.dat" using Java object serialization. Every
 * failure is printed to standard output and swallowed: a load then returns null, and a store just
 * returns. The methods synchronize on the instance, so separate instances do not exclude each
 * other.
 */
package com.talnoTec.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements utilities to retrieve and store a persistent objects.
 */

public class MetaAssistPrs {
    private final String FILENAME = "MaAccount.dat";

    public synchronized MaAccount getMaAccount() {
        try {
            // Loading always reads from the working directory, whichever path the account was
            // stored under.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILENAME));
            // A file holding another type throws ClassCastException here, which the last catch
            // turns into a null result.
            MaAccount maAccount = (MaAccount) in.readObject();
            in.close();
            return maAccount;
        } catch (ClassNotFoundException ex1) {
            System.out.println("getMaAccount faild: ClassNotFoundException ");
        } catch (IOException ex1) {
            System.out.print("getMaAccount faild: IOException " + ex1.getMessage());
        } catch (Exception ex1) {
            System.out.print("getMaAccount faild: Exception " + ex1.getMessage());
        }
        return null;
    }

    public synchronized void storeMaAccount(MaAccount maAccount) {
        try {
            // FileOutputStream truncates the file, so each store replaces the previous account.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILENAME));
            out.writeObject(maAccount);
            out.close();
        } catch (IOException ex1) {
            System.out.print("storeMaAccount faild: IOException " + ex1.getMessage());
        } catch (Exception ex1) {
            System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
        }
    }
    
    public synchronized void storeMaAccount(MaAccount maAccount,String path) {
        try {
            // The path is concatenated as-is, so "conf/" gives "conf/MaAccount.dat" but "conf"
            // gives "confMaAccount.dat".
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path+FILENAME));
            out.writeObject(maAccount);
            out.close();
        } catch (IOException ex1) {
            System.out.print("storeMaAccount faild: IOException " + ex1.getMessage());
        } catch (Exception ex1) {
            System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
        }
    }
}
