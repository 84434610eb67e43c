/*
 * Authenticates REST clients against the servlet container and records the outcome in the HTTP
 * session. doLogin calls the container login and opens a session. It stores the user id and the
 * derived role under "user" and "role", and returns them with the current event sequence and
 * global inventory change count. The GET variant either logs in from query parameters or, with
 * onlycheck, rebuilds the same reply from those session attributes through mkLoginResp. DELETE
 * invalidates the session and logs out.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.eventmgr.EventGenerator;
import com.ni.eseries.aa.restapi.beans.LoginRequest;
import com.ni.eseries.aa.restapi.beans.LoginResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Api( value = "utils/login",
        basePath = "/devmgr/utils",
        description = "Authenticate with the server." )
@Path( "login" )
public class LoginImpl extends ArrayDataHandlers{

    /**
     * Role names checked with isUserInRole; the read-write one also gates the embedded password
     * update in doLogin.
     */
    public static final String STORAGE_RW = "storage.rw";
    public static final String STORAGE_RO = "storage.ro";

    @POST
    @ApiOperation( value = "Perform a manual login", response = LoginResponse.class )
    @Produces( MediaType.APPLICATION_JSON )
    @Consumes( MediaType.APPLICATION_JSON )
    public Response login(
            @ApiParam( name = "loginRequest", defaultValue = "{\n" +
                    "\"password\": \"\",\n" +
                    " \"userId\": \"\"\n" +
                    "}", required = true )
            LoginRequest data, @Context HttpServletRequest req )
            throws IOException, JAXBException{
        validateParameter(data);
        String pwd = data.getPassword();
        String uid = data.getUserId();
        LoginResponse resp = doLogin( req, pwd, uid );
        return mkResponseAsStream( resp, Response.ok() ).build();
    }

    private LoginResponse doLogin( HttpServletRequest req, String pwd, String uid ){
        LoginResponse ret = new LoginResponse();
        ret.setUserId( uid );
        // Every failure inside this block, from a rejected credential to a failure while updating
        // the device, is turned into a 401 after its stack trace is printed, so callers never see
        // the underlying cause.
        try{
            req.login( uid, pwd );
            // Passing true creates a session when none exists, so the attributes below always have
            // a session to live in after a successful login.
            HttpSession session = req.getSession( true );
            String role = getRoleString( req );
            session.setAttribute( "user", uid );
            session.setAttribute( "role", role );
            List<String> list = new ArrayList<>();
            list.add( role );
            ret.setRoles( list );
            ret.setLastKnownEvent( EventGenerator.getLastKnownEventSequence() );
            ret.setGlobalInventoryChangeCount( EventGenerator.getLastKnownGlobalEventCount() );

            DeviceManager deviceManager = DeviceManagerFactory.getInstance().getDeviceManager();
           // On an embedded device manager, a read-write login also pushes the password to the
           // device registered under "1", if one is present; read-only logins and non-embedded
           // managers skip this.
           if( STORAGE_RW.equals( role ) && deviceManager.isEmbedded() ){
                StorageDevice device = deviceManager.getDevice( "1" );
                if( device != null ){
                    device.setPassword( pwd );
                }
            }
        } catch( Exception e ){
            e.printStackTrace();
            // any exception equals login failed.
            throw new WebApplicationException( Response.Status.UNAUTHORIZED );
        }
        return ret;
    }

    LoginResponse mkLoginResp( HttpSession session ){
        Object userOb = session.getAttribute( "user" );
        Object roleOb = session.getAttribute( "role" );
        // A missing attribute means no login through doLogin was recorded in this session, and the
        // caller is told so by a null return.
        if( userOb == null || roleOb == null ){
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add( roleOb.toString() );
        LoginResponse ret = new LoginResponse( userOb.toString(), list,
                EventGenerator.getLastKnownEventSequence(),
                EventGenerator.getLastKnownGlobalEventCount() );
        return ret;
    }

    public static String getRoleString( HttpServletRequest req ){
        boolean rw = req.isUserInRole( STORAGE_RW );
        boolean ro = req.isUserInRole( STORAGE_RO );
        String role;
        // Read-write wins over read-only: a user in both roles gets "storage.rw", and a user in
        // neither gets the empty string rather than null.
        if( rw ){
            role = STORAGE_RW;
        } else if( ro ){
            role = STORAGE_RO;
        } else{
            role = "";
        }
        return role;
    }

    @GET
    @ApiOperation( value = "Perform a manual login or check login state", response = LoginResponse.class )
    @Produces( MediaType.APPLICATION_JSON )

    public Response login(
            @Context HttpServletRequest req, 
            @ApiParam( value = "userId", defaultValue = "rw", required = false ) @QueryParam( "uid" ) String uid, 
            @ApiParam( value = "password", required = false, defaultValue = "rw" ) @QueryParam( "pwd" ) String pwd, 
            @ApiParam( defaultValue = "false", value = "Only check login status" ) @QueryParam( "onlycheck" ) boolean onlycheck ){
        LoginResponse loginResponse;
        if( onlycheck ){
            // getSession() without an argument creates a session when none exists, but a new
            // session carries no "user" or "role" attribute, so a check without a prior login ends
            // in 401.
            loginResponse = mkLoginResp( req.getSession() );
            if( loginResponse == null ){
                throw new WebApplicationException( Response.Status.UNAUTHORIZED );
            }
        } else{
            loginResponse = doLogin( req, pwd, uid );
        }
        Response.ResponseBuilder builder = Response.ok();
        // Unlike the POST login, this reply sets the entity directly instead of going through
        // mkResponseAsStream.
        builder.entity( loginResponse );
        return builder.build();
    }

    @DELETE
    public void logout( @Context HttpServletRequest req ){
        try{
            // The session is invalidated before the container logout; a ServletException from
            // logout is swallowed so the call completes without an error response.
            req.getSession().invalidate();
            req.logout();
        } catch( ServletException e ){
        }
    }

}
