/*
 * Updates the alias and CHAP authentication of a storage device's iSCSI target and reports the
 * target as the device then shows it. setTargetParameters builds one property-update descriptor
 * from the request and sends it over a pooled connection. It then waits for the device to refresh
 * its object graph and reads the target back through getIscsiTarget. The CHAP secret in the
 * response is the value this call sent, not one read from the device.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.IscsiTargetResponse;
import com.ni.eseries.aa.restapi.beans.IscsiTargetUpdateRequest;

import devmgr.api.symbol.AuthMethodTypeData;
import devmgr.api.symbol.AuthenticationBundle;
import devmgr.api.symbol.AuthenticationMethod;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ScsiAlias;
import devmgr.api.symbol.Target;
import devmgr.api.symbol.TargetChangeableProperties;
import devmgr.api.symbol.TargetPropertiesUpdateDescriptor;

import java.util.logging.Logger;

public class IscsiManagementService
{
    private StorageDevice device;
    private Logger log;
    /**
     * Length passed to generateStrongPassword when CHAP is enabled without a caller-supplied
     * secret.
     */
    private static final int MAX_SECRET_LEN = 28;

    public IscsiManagementService(StorageDevice d, Logger debugLogger)
    {
        device = d;
        log = debugLogger;
    }

    public IscsiTargetResponse setTargetParameters(String targetId, IscsiTargetUpdateRequest req) throws Exception
    {
        IscsiTargetResponse ret = new IscsiTargetResponse();
        // Stays empty unless this call enables CHAP, so alias-only or CHAP-disabling requests
        // return an empty chapSecret.
        String password = "";
        // Update the device only if we have to
        if (req.enableChapAuthentication != null || req.alias != null)
        {
            // Built only when the request changes something; a request with neither field skips
            // straight to reading the target back.
            TargetPropertiesUpdateDescriptor desc = new TargetPropertiesUpdateDescriptor();
            desc.setTarget(targetId);

            TargetChangeableProperties props = new TargetChangeableProperties();

            // A property the request leaves out is sent as an empty array rather than left unset
            // on the descriptor.
            if (req.alias == null)
                props.setAlias(new ScsiAlias[0]);
            else
            {
                ScsiAlias alias = new ScsiAlias();
                alias.setIoInterfaceType(IOInterfaceType.iscsi);
                alias.setIscsiAlias(req.alias);
                props.setAlias(new ScsiAlias[] { alias });
            }

            if (req.enableChapAuthentication == null)
            {
                AuthenticationBundle[] authMethods = new AuthenticationBundle[0];
                props.setConfiguredAuthMethods(authMethods);
            }
            else if (req.enableChapAuthentication)
            {
                // A caller-supplied secret is used as-is; otherwise a fresh one of MAX_SECRET_LEN
                // characters is generated and later returned so the caller learns it.
                password = (req.chapSecret != null) ? req.chapSecret : CommonFunctions.generateStrongPassword(MAX_SECRET_LEN);

                AuthenticationBundle auth = new AuthenticationBundle();
                AuthMethodTypeData type = new AuthMethodTypeData();
                type.setAuthMethod(AuthenticationMethod.chap);
                // The secret is encrypted with the device's stored password as the key, the same
                // scheme SecurityService uses with the current admin password.
                type.setChapSecret(new EncryptedPassword[] { CommonFunctions.encryptPassword(device.getPassword(), password) });
                auth.setAuthMethodData(new AuthMethodTypeData[] { type });

                AuthenticationBundle[] authMethods = { auth };
                props.setConfiguredAuthMethods(authMethods);
            }
            else
            {
                // Disabling CHAP sends method none with a single empty EncryptedPassword in place
                // of a secret.
                AuthenticationBundle auth = new AuthenticationBundle();
                AuthMethodTypeData type = new AuthMethodTypeData();
                type.setAuthMethod(AuthenticationMethod.none);
                type.setChapSecret(new EncryptedPassword[] { new EncryptedPassword() });
                auth.setAuthMethodData(new AuthMethodTypeData[] { type });

                AuthenticationBundle[] authMethods = { auth };
                props.setConfiguredAuthMethods(authMethods);
            }

            desc.setSettings(props);

            // try-with-resources closes the pooled client even when the call or the return-code
            // check throws.
            try (FTClient client = device.getConPool().getFTClient())
            {
                ReturnCode result = (ReturnCode) client.call("setTargetProperties", desc);
                // Any code other than ok is handed to SanModelException to become an exception, so
                // the update wait below is reached only after success.
                if (result != ReturnCode.ok)
                    SanModelException.makeAndThrowSymbolException(result);

            }

            // Without this wait, getIscsiTarget could read the graph from before the change and
            // report stale values.
            device.requestAndWaitForUpdate();
        }

        Target tgt = getIscsiTarget();
        // A device with no target yields createdObjectNotFound instead of a null dereference
        // below.
        if (tgt == null)
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);

        ret.setIqn(tgt.getNodeName().getIscsiNodeName());
        ret.setAlias(tgt.getAlias().getIscsiAlias());
        ret.setChapSecret(password);
        AuthMethodTypeData[] authMethods = tgt.getConfiguredAuthMethods().getAuthMethodData();
        // Only the first configured method is reported; an empty array gives a null method.
        ret.setAuthMethod((authMethods.length > 0) ? authMethods[0].getAuthMethod() : null);

        return ret;
    }

    /**
     * Reads the first target in the cached storage pool bundle, or null when the array is empty;
     * any further targets are ignored.
     */
    public Target getIscsiTarget() throws Exception
    {
        Target ret = null;

        Target[] targets = device.getGraph().getStoragePoolBundle().getTarget();
        if (targets.length >= 1)
            ret = targets[0];

        return ret;
    }

}
