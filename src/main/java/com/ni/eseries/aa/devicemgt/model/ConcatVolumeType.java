/*
 * Enumerates four volume kinds, annotated for Swagger model docs and JAXB XML binding.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel
@XmlRootElement
public enum ConcatVolumeType {
    snapshot,
    thinVolume,
    asyncMirror,
    other
}
