package com.ni.eseries.aa.restapi;

import com.wordnik.swagger.config.ScannerFactory;
import com.wordnik.swagger.jaxrs.config.DefaultJaxrsConfig;
import com.wordnik.swagger.jaxrs.config.DefaultJaxrsScanner;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.ws.rs.core.Application;

/**
 * Sets up swagger's listing resources that ApplicationConfigV2 and UtilsAppConfigV1 register (web.xml's init-params
 * give the api version and base path). Swagger keeps one listing for the whole web app, so it is made from the
 * resources of both applications ("v2/..." and "utils/..." in their @Api values) and both serve it at api-docs.
 */
public class SwaggerConfig extends DefaultJaxrsConfig {
    private static final long serialVersionUID = 1L;

    @Override
    public void init(final ServletConfig config) {
        super.init(config);
        ScannerFactory.setScanner(new DefaultJaxrsScanner() {
            @Override
            public scala.collection.immutable.List<Class<?>> classesFromContext(final Application app, final ServletConfig sc) {
                // A set merges both applications' classes, so a resource registered in both is
                // listed once.
                final Set<Class<?>> classes = new HashSet<>(new ApplicationConfigV2().getClasses());
                classes.addAll(new UtilsAppConfigV1().getClasses());
                // The Application that swagger passes in is ignored, so both applications serve
                // the same combined listing.
                return super.classesFromContext(new Application() {
                    @Override
                    public Set<Class<?>> getClasses() {
                        return classes;
                    }
                }, sc);
            }
        });
    }
}
