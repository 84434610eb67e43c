/*
 * Declares the JAX-RS application served under the "utils" base path and lists its providers and
 * servants. The Swagger listing classes are loaded by name, so they are optional at runtime; when
 * one cannot be found, a static Swagger servant is used as the fallback.
 */
package com.ni.eseries.aa.restapi;

import com.ni.eseries.aa.restapi.servants.AboutImpl;
import com.ni.eseries.aa.restapi.servants.ExceptionHandler;
import com.ni.eseries.aa.restapi.servants.LoginImpl;
import com.ni.eseries.aa.restapi.servants.ObjectMapperResolver;
import com.ni.eseries.aa.restapi.servants.WebLogicImpl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;

@ApplicationPath("utils")
public class UtilsAppConfigV1 extends Application {
    @Override
    public Set<Class<?>> getClasses() {
        // A new set is built on each call, so no registration state is shared between calls.
        return getRestResourceClasses();
    }

    private Set<Class<?>> getRestResourceClasses() {
        Set<Class<?>> resources = new HashSet<>();
        resources.add(LoginImpl.class);
        resources.add(AboutImpl.class);
        resources.add(WebLogicImpl.class);
        resources.add(ObjectMapperResolver.class);
        resources.add(ExceptionHandler.class);
        resources.add(JacksonJaxbJsonProvider.class);
        //  the swagger listing classes are optional; when they are absent
        //  fall back to the static swagger servant.
        try{
            // Each forName call can fail on its own: classes added before the failing one stay
            // registered, and the fallback servant is then added as well.
            resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiListingResource"));
            resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiDeclarationProvider"));
            resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiListingResourceJSON"));
            resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ResourceListingProvider"));
        }
        catch (ClassNotFoundException e){
            try {
                // If the fallback cannot be loaded either, the exception is swallowed and the set
                // is returned with no Swagger classes.
                resources.add(Class.forName("com.ni.eseries.aa.restapi.servants.SwaggerStaticImpl"));
            } catch (ClassNotFoundException ce) {}
        }
        return resources;
    }
}
