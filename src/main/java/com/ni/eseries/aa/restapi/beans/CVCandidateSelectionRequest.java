/*
 * Holds the body of a request that selects concatenated-volume candidates: one candidate request
 * that names the base volume, a list of existing candidates to leave out, and a flag for free
 * repository volumes. JAXB and Jackson fill the fields through the setters or the three-argument
 * constructor, and no method checks or combines the values.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.symbol.ConcatVolumeCandidate;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel
@XmlRootElement
public class CVCandidateSelectionRequest {
    /**
     * Marked required only in the generated schema; nothing here rejects a missing value, so the
     * getter can return null.
     */
    @XmlElement(required = true) private ConcatVolumeCandidateRequest candidateRequest;

    @XmlElement(required = false)
    public List<ConcatVolumeCandidate> getExclusions() {
        return exclusions;
    }

    public void setExclusions(List<ConcatVolumeCandidate> exclusions) {
        this.exclusions = exclusions;
    }

    @XmlElement(required = false)
    private List<ConcatVolumeCandidate> exclusions = Collections.emptyList();
    /**
     * The schema default is true, and the Java field starts true to match. A request built with the
     * no-arg constructor therefore uses free repository volumes unless set otherwise.
     */
    private boolean useFreeRepositoryVolumes = true;

    @XmlElement(required = false, defaultValue = "true")
    public boolean isUseFreeRepositoryVolumes() {
        return useFreeRepositoryVolumes;
    }

    public void setUseFreeRepositoryVolumes(boolean useFreeRepositoryVolumes) {
        this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
    }

    public void setCandidateRequest(ConcatVolumeCandidateRequest candidateRequest) {
        this.candidateRequest = candidateRequest;
    }

    public ConcatVolumeCandidateRequest getCandidateRequest() {
        return candidateRequest;
    }

    /**
     * Unmarshalling needs a public no-argument constructor; it keeps the empty exclusions list and
     * the true flag.
     */
    public CVCandidateSelectionRequest() {
    }

    /**
     * Stores the given list reference as it is, so passing null replaces the empty-list default
     * with null.
     */
    public CVCandidateSelectionRequest(ConcatVolumeCandidateRequest candidateRequest, List<ConcatVolumeCandidate> exclusions, boolean useFreeRepositoryVolumes) {
        this.exclusions = exclusions;
        this.candidateRequest = candidateRequest;
        this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
    }
}
