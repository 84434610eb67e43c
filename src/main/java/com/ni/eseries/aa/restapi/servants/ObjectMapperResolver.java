/*
 * Gives the JAX-RS runtime one Jackson ObjectMapper from ObjectMapperFactory, created when the
 * resolver is constructed and returned for every requested type.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.ObjectMapperFactory;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.ObjectMapper;

@Provider
public class ObjectMapperResolver
	implements ContextResolver<ObjectMapper>
{
	final ObjectMapper objectMapper;

	public ObjectMapperResolver() {
		objectMapper = createObjectMapper();
	}

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return objectMapper;
	}

	private static ObjectMapper createObjectMapper() {
		return ObjectMapperFactory.getObjectMapper();
	}

}
