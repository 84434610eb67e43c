/*
 * Turns any Throwable that escapes a JAX-RS resource into an HTTP response, because the class is
 * registered as a provider mapping every exception type. toResponse checks the exception type in
 * order, and the first match wins. Model exceptions get 404 or 422, with a body built by
 * mkCallResponse. Parameter and JSON mapping errors get 422 with an invalidParameter body that
 * lists the bad fields. A WebApplicationException keeps its own response. Anything else is logged,
 * then answered with 400 for JSON parse errors or 422 otherwise. The injected request supplies the
 * client locale for message lookup and the URI for the log line.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.ApiErrorCodeType;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.CallResponseExt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

@Provider
public class ExceptionHandler implements ExceptionMapper<Throwable>{
    /**
     * Read in every branch except the WebApplicationException one: the locale picks the message,
     * and the URI goes into the log entry.
     */
    private HttpServletRequest request;

    /**
     * @param req injected info about the request used as context for log messages etc.
     */
    public ExceptionHandler(@Context HttpServletRequest req) {
        this.request = req;
    }

    @Override
    public Response toResponse(Throwable e) {
        Response ret;
        if (e instanceof SanModelException) {
            SanModelException sme = (SanModelException)e;
            Locale clientLocale = request.getLocale();
            CallResponse body = mkCallResponse(sme, clientLocale);

            ResponseBuilder resp;

            // Only these three codes map to 404. Because each comparison starts from the enum
            // constant, a null code simply falls through to 422.
            if (ExceptionTypes.objectNotFound.name().equals(sme.getCode()) ||
                    ExceptionTypes.invalidReference.name().equals(sme.getCode()) ||
                        ExceptionTypes.symbolCallNotFound.name().equals(sme.getCode())) {

                //This exception represents a referenced object is not present.
                resp = Response.status(Status.NOT_FOUND);

            } else {
                // Any other model error code, including a null code, is reported as 422.
                resp = Response.status(422);
            }
            ret = resp.entity(body).build();

        } else if (e instanceof InvalidParameterException) {
            InvalidParameterException ipe = (InvalidParameterException)e;
            CallResponse callResponse = new CallResponse();
            callResponse.errorMessage = SanModelException.getErrorString(ApiErrorCodeType.devicemgrerror,
                    ExceptionTypes.invalidParameter.name(), request.getLocale());
            callResponse.retcode = ExceptionTypes.invalidParameter.toString();
            callResponse.localizedMessage = callResponse.errorMessage;
            // The field list is taken from the exception unchanged, so it may be empty or null
            // when the bad fields are not known.
            callResponse.invalidFieldsIfKnown = ipe.getInvalidFieldsIfKnown();
            callResponse.codeType = ApiErrorCodeType.devicemgrerror;
            ResponseBuilder resp = Response.status(422);
            ret = resp.entity(callResponse).build();

        } else if (e instanceof WebApplicationException) {
            WebApplicationException wae = (WebApplicationException)e;
            // The exception's own response is returned as built, with no logging and no
            // CallResponse body.
            ret = wae.getResponse();

        } else if (e instanceof JsonMappingException) {

            JsonMappingException mappingException = (JsonMappingException)e;
            List<String> parameters = new ArrayList<>();

            // The path runs from the root object to the failing property. A reference to an array
            // element has no field name, so a failure at root, then "volumes"[2], then "name"
            // gives the list ["volumes", null, "name"].
            List<JsonMappingException.Reference> references = mappingException.getPath();
            if (references != null) {
                for (JsonMappingException.Reference ref : references) {
                    if ( ref != null) {
                        parameters.add(ref.getFieldName());
                    }
                }
            }

            CallResponse callResponse = new CallResponse();

            callResponse.errorMessage = SanModelException.getErrorString(ApiErrorCodeType.devicemgrerror,
                    ExceptionTypes.invalidParameter.name(), request.getLocale());;
            callResponse.localizedMessage = callResponse.errorMessage;
            callResponse.retcode = ExceptionTypes.invalidParameter.name();
            callResponse.invalidFieldsIfKnown = parameters;
            callResponse.codeType = ApiErrorCodeType.devicemgrerror;
            ResponseBuilder resp = Response.status(422);
            ret = resp.entity(callResponse).build();

        } else {
            // Only unexpected exceptions are logged, at INFO level, together with the requested
            // URI.
            InitServlet.restApiLog.log(Level.INFO, "Caught an unexpected exception processing a request on resource: " +
                    request.getRequestURI(), e);

            if (e instanceof JsonParseException) {
                // A malformed JSON body gets a bare 400 response with no CallResponse entity.
                WebApplicationException x = new WebApplicationException(400);
                ret = x.getResponse();

            } else {
                //TODO: I18n here? and within a ExceptionTypes value
                ResponseBuilder status = Response.status(422);
                // The raw exception message is sent unlocalized and may be null. The retcode marks
                // it as unexpectedError.
                CallResponse body = new CallResponse(e.getMessage());
                body.codeType = ApiErrorCodeType.devicemgrerror;
                body.retcode = ExceptionTypes.unexpectedError.name();

                status.entity(body);

                ret = status.build();
            }
        }

        return ret;
    }

    /**
     * Create a standard response for a device manager/SAN model exception
     * @param sme the caught exception
     * @param clientLocale the requesting client locale hint (may be used to select the message to return)
     * @return top level result object to serialize for end user consumption
     */
    public static CallResponse mkCallResponse(SanModelException sme, Locale clientLocale) {
        // The message template is looked up by error type and code for the client locale, then any
        // formatting arguments fill its placeholders. For example, a template "Volume {0} missing"
        // with formatting ["vol1"] becomes "Volume vol1 missing".
        String localizedMsg = SanModelException.getErrorString(sme.getType(), sme.getCode(), clientLocale);

        String []formatting = sme.getFormatting();
        // With no arguments the template is returned as looked up, so MessageFormat never touches
        // its quotes or braces.
        if (formatting != null && formatting.length > 0) {
            localizedMsg = MessageFormat.format(localizedMsg, (Object[])formatting);
        }

        CallResponse body;
        // A known array WWN selects the extended body, which also carries the array name; that
        // name may still be null.
        if (sme.getArrayWwn() != null) {
            CallResponseExt ext = new CallResponseExt();
            ext.storageDeviceName = sme.getArrayName();
            ext.storageDeviceWwn = sme.getArrayWwn();
            body = ext;

        } else {
            body = new CallResponse();
        }

        // errorMessage keeps the exception's own text, while localizedMessage carries the
        // looked-up and formatted text.
        body.errorMessage = sme.getMessage();
        body.localizedMessage = localizedMsg;
        body.codeType = sme.getType();
        body.retcode = sme.getCode();

        return body;
    }
}
