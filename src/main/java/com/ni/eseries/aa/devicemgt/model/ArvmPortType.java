/*
 * Names port types, each carrying a fixed int code in its public value field.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModelProperty;

public enum ArvmPortType {
    fibre(0),
    iscsi(1),
    fibreAndIscsi(2),
    none(99);
    @ApiModelProperty(value = "", required = true)
    public int value;

    ArvmPortType(int val) {
        this.value = val;
    }
}
