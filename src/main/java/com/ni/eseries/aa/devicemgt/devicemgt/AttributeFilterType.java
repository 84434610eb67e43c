/*
 * Maps each filter key, by constant name, to the AttributeFilter class that
 * AttributeKeyValueFilter instantiates reflectively, so each class needs a public no-argument
 * constructor.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

public enum AttributeFilterType {
    ip(IPAttributeFilter.class),
    status(StatusAttributeFilter.class),
    firmware(FirmwareAttributeFilter.class),
    model(ModelAttributeFilter.class);

    private Class<? extends AttributeFilter> filterCls;
    AttributeFilterType(Class<? extends AttributeFilter> filterCls) {
        this.filterCls = filterCls;
    }

    public Class<? extends AttributeFilter> getFilterCls() {
        return filterCls;
    }
}
