/*
 * Checks and changes a storage device's passwords over pooled connections: the one set through
 * setSAPassword and the view password set through setSAViewPassword. checkPasswordStatus turns the
 * view-password digest call into a two-flag status. On devices that don't support that call, it
 * instead tests whether a blank admin password is accepted. Both setters send the new password
 * encrypted with the current admin password. Only setRWPassword updates the device's stored
 * password and saves the device manager. The validate methods log any error and return false
 * instead of throwing.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.PasswordStatusResponse;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.PasswordSetRequest;

import devmgr.api.security.SymbolSecurity;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAViewPasswordDigest;
import devmgr.api.symbol.SAViewPasswordDigestReturned;
import devmgr.api.symbolutils.ByteUtils;

import java.util.logging.Level;

public class SecurityService
{
    StorageDevice device;

    public SecurityService(StorageDevice d)
    {
        device = d;
    }

    public PasswordStatusResponse checkPasswordStatus() throws Exception
    {

        try (FTClient client = device.getConPool().getFTClient())
        {
            ReturnCode returnCode;
            try
            {

                Object ob = client.call("getSAViewPasswordDigest", null);
                SAViewPasswordDigestReturned returned = (SAViewPasswordDigestReturned) ob;
                returnCode = returned.getReturnCode();
            }
            catch (SanModelException e)
            {
                // Unsupported digest call: an accepted blank password maps to adminPasswordNotSet,
                // giving (false,false); a rejected one maps to uninitialized, giving (true,false).
                if (e.getCode().equals(ExceptionTypes.callNotSupportedOnStorageDevice.name()))
                {
                    boolean isBlank = validateRWPassword("");
                    returnCode = isBlank ? ReturnCode.adminPasswordNotSet : ReturnCode.uninitialized;
                }
                else
                    returnCode = ReturnCode.__UNDEFINED;
            }
            catch (Exception x)
            {
                // Any other failure is logged and mapped to __UNDEFINED, which falls to the
                // default (false,false) below.
                device.getDebugLog().log(Level.INFO, "Error checking password status", x);
                returnCode = ReturnCode.__UNDEFINED;
            }

            PasswordStatusResponse ret;
            // ok gives (true,true), uninitialized (true,false); adminPasswordNotSet and every
            // other code give (false,false).
            switch (returnCode)
            {
                case ok:
                    ret = new PasswordStatusResponse(true, true);
                    break;
                case adminPasswordNotSet:
                    ret = new PasswordStatusResponse(false, false);
                    break;
                case uninitialized:
                    ret = new PasswordStatusResponse(true, false);
                    break;
                default:
                    ret = new PasswordStatusResponse(false, false);
                    break;
            }
            return ret;
        }
    }

    public void setRWPassword(PasswordSetRequest newPassword) throws Exception
    {
        String old = newPassword.currentAdminPassword;
        // The new password is encrypted with the caller's current admin password as the key, so a
        // wrong current password makes the device reject the request.
        EncryptedPassword encryptedPassword = CommonFunctions.encryptPassword(old, newPassword.newPassword);

        try (FTClient client = device.getConPool().getFTClient())
        {
            ReturnCode returnCode;

            // The call is authenticated with the current password supplied in the request, not the
            // one stored on the device object.
            client.setPassword(newPassword.currentAdminPassword);
            Object ob = client.call("setSAPassword", encryptedPassword);
            returnCode = (ReturnCode) ob;
            if (returnCode != ReturnCode.ok)
                throw SanModelException.mkSymbolException(returnCode);

            // Updated only after the device accepts the change, so later encryptions using
            // device.getPassword(), such as CHAP secrets, use the new value.
            device.setPassword(newPassword.newPassword);

            // Persisting happens only when a factory and manager exist; otherwise the change stays
            // in memory without any error.
            DeviceManagerFactory instance = DeviceManagerFactory.getInstance();
            if (instance != null)
            {
                DeviceManager deviceManager = instance.getDeviceManager();
                if (deviceManager != null)
                    deviceManager.save();
            }
        }
    }

    public void setROPassword(PasswordSetRequest newPassword) throws Exception
    {
        String old = newPassword.currentAdminPassword;
        EncryptedPassword encryptedPassword = CommonFunctions.encryptPassword(old, newPassword.newPassword);

        try (FTClient client = device.getConPool().getFTClient())
        {
            ReturnCode returnCode;

            // No client.setPassword here, so the call uses whatever credentials the pooled client
            // already holds.
            Object ob = client.call("setSAViewPassword", encryptedPassword);
            returnCode = (ReturnCode) ob;
            if (returnCode != ReturnCode.ok)
                throw SanModelException.mkSymbolException(returnCode);
        }
    }

    public boolean validateROPassword(String password)
    {
        boolean ret = false;
        try
        {
            try (FTClient client = device.getConPool().getFTClient())
            {
                Object ob = client.call("getSAViewPasswordDigest", null);
                SAViewPasswordDigestReturned calRet = (SAViewPasswordDigestReturned) ob;

                ReturnCode returnCode = calRet.getReturnCode();
                // Any code other than ok leaves the result false without checking the password.
                if (ReturnCode.ok == returnCode)
                {
                    SAViewPasswordDigest digest =  calRet.getViewPasswordDigest();
                    // Salt and digest arrive as hex strings; they are converted to bytes so
                    // SymbolSecurity can check the candidate password against them.
                    byte[] salt = ByteUtils.hexStringToByteArray(digest.getSalt());
                    byte[] digbits = ByteUtils.hexStringToByteArray(digest.getDigest());
                    ret = SymbolSecurity.validateSecureMessage(password, salt, digbits);
                }
            }
        }
        catch (Throwable t)
        {
            device.getDebugLog().log(Level.INFO, "unexpected error in security service", t);
            ret = false;
        }

        return ret;
    }

    public boolean validateRWPassword(String password)
    {
        boolean ret = false;
        try
        {
            try (FTClient client = device.getConPool().getFTClient())
            {
                // The candidate password authenticates the connection itself; the device's answer
                // to validatePassword decides the result, true only for ok.
                client.setPassword(password);
                Object ob = client.call("validatePassword", null);
                ReturnCode returnCode = (ReturnCode) ob;
                ret = (returnCode == ReturnCode.ok);
            }
        }
        catch (Throwable t)
        {
            // Connection, call and cast failures all count as an invalid password.
            device.getDebugLog().log(Level.INFO, "unexpected error in security service", t);
            ret = false;
        }

        return ret;
    }

}
