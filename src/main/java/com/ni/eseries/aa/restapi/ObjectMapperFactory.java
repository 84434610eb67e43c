/*
 * Builds one shared Jackson ObjectMapper on first use and returns it to all later callers.
 * getObjectMapper is static and synchronized on the class, so the lazy setup runs once even when
 * first calls arrive concurrently; the instance returned by getInstance holds no state of its own.
 * The mapper writes long values as JSON strings and writes dates as text. It tolerates unknown
 * properties, accepts single values where arrays are expected, and reads both Jackson and JAXB
 * annotations during deserialization.
 */
package com.ni.eseries.aa.restapi;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.xc.JaxbAnnotationIntrospector;

/**
 * This class creates a singleton of ObjectMapper for use with our JSON serialization/deserialization needs.
 * We do our custom 'setup' of the mapper instance here.
 */
public class ObjectMapperFactory {
    /**
     * Writes a Long as a JSON string, so 42L becomes "42" rather than 42; it is registered for
     * both primitive and boxed long.
     */
    public static class MyLongSerializer extends JsonSerializer<Long> {
        @Override
        public void serialize(Long value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
            jgen.writeString(value.toString());
        }

    }

    private static ObjectMapperFactory ourInstance = new ObjectMapperFactory();
    private static ObjectMapper mapper;

    public static ObjectMapperFactory getInstance() {
        return ourInstance;
    }

    private ObjectMapperFactory() {
    }

    public synchronized static ObjectMapper getObjectMapper()  {
        if (mapper == null) {
            mapper  = new ObjectMapper();
            final SimpleModule module = new SimpleModule("MyModule", new Version(0, 1, 0, "alpha"));
            module.addSerializer(long.class, new MyLongSerializer());
            module.addSerializer(Long.class, new MyLongSerializer());
            mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.disable(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS);
            mapper.registerModule(module);
            // Other numbers, such as ints, still serialize as plain JSON numbers; only longs go
            // through the string serializer.
            mapper.configure(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS, false);
            mapper.enable(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
            mapper.enable(DeserializationConfig.Feature.WRAP_EXCEPTIONS);

            // Applied only to the deserialization config, so serialization keeps the mapper's
            // default introspector.
            final AnnotationIntrospector.Pair combinedIntrospector = createJaxbJacksonAnnotationIntrospector();
            mapper.setDeserializationConfig(mapper.getDeserializationConfig().withAnnotationIntrospector(
                    combinedIntrospector));
            mapper.registerModule(module);
        }
        return mapper;
    }

    private static AnnotationIntrospector.Pair createJaxbJacksonAnnotationIntrospector() {
        final AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector();
        final AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();

        // Pair consults the Jackson introspector first and falls back to JAXB annotations where
        // Jackson finds nothing.
        final AnnotationIntrospector.Pair combinedIntrospector = new AnnotationIntrospector.Pair(
                jacksonIntrospector, jaxbIntrospector);
        return combinedIntrospector;
    }
}
