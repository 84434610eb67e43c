/*
 * Registers the JAX-RS classes served under the v2 path. These are a fixed set of resource
 * implementations, an embedded-firmware resource when configuration asks for it, an object-mapper
 * resolver, an exception handler, the Jackson JSON provider and, when they can be loaded, the
 * Swagger listing classes. getClasses builds a new set and reloads the environment properties on
 * every call.
 */
package com.ni.eseries.aa.restapi;

import com.ni.eseries.aa.restapi.servants.AsupImpl;
import com.ni.eseries.aa.restapi.servants.ConfigImpl;
import com.ni.eseries.aa.restapi.servants.CounterImpl;
import com.ni.eseries.aa.restapi.servants.DiscoveryImpl;
import com.ni.eseries.aa.restapi.servants.EmbeddedFirmwareImpl;
import com.ni.eseries.aa.restapi.servants.ExceptionHandler;
import com.ni.eseries.aa.restapi.servants.FirmwareImpl;
import com.ni.eseries.aa.restapi.servants.FolderImpl;
import com.ni.eseries.aa.restapi.servants.GlobalEventImpl;
import com.ni.eseries.aa.restapi.servants.HealthCheckImpl;
import com.ni.eseries.aa.restapi.servants.KeyValueImpl;
import com.ni.eseries.aa.restapi.servants.ObjectMapperResolver;
import com.ni.eseries.aa.restapi.servants.ScratchFileImpl;
import com.ni.eseries.aa.restapi.servants.StorageSystemImpl;
import com.ni.eseries.aa.restapi.servants.SymbolTunnelEx;
import com.ni.eseries.aa.restapi.servants.TagImpl;
import com.ni.eseries.aa.restapi.servants.UpgradeImpl;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;

@ApplicationPath("v2")
public class ApplicationConfigV2 extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		return getRestResourceClasses();
	}

	private Set<Class<?>> getRestResourceClasses() {
		Set<Class<?>> resources = new HashSet<Class<?>>();
    resources.add(StorageSystemImpl.class);
    resources.add(FolderImpl.class);
    resources.add(DiscoveryImpl.class);
    resources.add(TagImpl.class);
    resources.add(GlobalEventImpl.class);
    resources.add(HealthCheckImpl.class);
    resources.add(FirmwareImpl.class);
    resources.add(ScratchFileImpl.class);
    resources.add(SymbolTunnelEx.class);
    resources.add(ConfigImpl.class);
    resources.add(CounterImpl.class);
    resources.add(KeyValueImpl.class);
    resources.add(AsupImpl.class);
    resources.add(UpgradeImpl.class);
    Properties props = new Properties();
    InitServlet.loadWebserverEnvProperties(props);
    // The system property enable.embeddedcfw only supplies the default; a webserver.embedded entry
    // in the loaded properties overrides it. For example, with the system property set to true and
    // webserver.embedded=false, the embedded firmware resource is not added.
    Boolean devOverride = Boolean.getBoolean("enable.embeddedcfw");
    String property = props.getProperty("webserver.embedded", devOverride.toString());
    boolean embedded = Boolean.parseBoolean(property);
    // Only the next statement depends on this flag; the resolver, handler and JSON provider below
    // are always added.
    if(embedded)
    	resources.add(EmbeddedFirmwareImpl.class);
		resources.add(ObjectMapperResolver.class);
		resources.add(ExceptionHandler.class);
		 
		resources.add(JacksonJaxbJsonProvider.class);
		
		// Add swagger classes if possible.
		try {
			// Class.forName keeps Swagger an optional runtime dependency. If any of these four
			// classes is missing, the ones loaded before it stay in the set and SwaggerStaticImpl
			// is tried instead. If that class is missing too, nothing more is added.
			resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiListingResource"));
			resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiDeclarationProvider"));
			resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ApiListingResourceJSON"));
			resources.add(Class.forName("com.wordnik.swagger.jaxrs.listing.ResourceListingProvider"));
		} catch (ClassNotFoundException e) {
			try {
				resources.add(Class.forName("com.ni.eseries.aa.restapi.servants.SwaggerStaticImpl"));
			} catch (ClassNotFoundException ce) { /* ignore */}
		}

		return resources;
	}

}
