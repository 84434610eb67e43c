/*
 * Carries a selection of concatenated-volume candidate requests, a list of candidates to exclude,
 * and the useFreeRepositoryVolumes flag as a JAXB- and Swagger-annotated bean. Three constructors
 * fill different subsets of these fields. Any collection a constructor does not take stays null,
 * so callers must handle null from getCandidateRequests and getExclusions.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.symbol.ConcatVolumeCandidate;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel
public class CVCandidateMultipleSelectionRequest {


  /**
   * A Set, so requests that are equal under the element type's equals and hashCode collapse into
   * one. The field stays null until a setter or constructor assigns it.
   */
  private Set<ConcatVolumeCandidateRequest> candidateRequests;

  /**
   * Null unless set, and the list is held by reference as passed rather than copied.
   */
  @XmlElement(required = false)
  private List<ConcatVolumeCandidate> exclusions;

  /**
   * Primitive boolean, so it is never null. An object built by the no-argument constructor holds
   * true, the schema default, until a setter or the body sets it.
   */
  @XmlElement(required = false, defaultValue = "true")
  private boolean useFreeRepositoryVolumes = true;

  public boolean isUseFreeRepositoryVolumes() {
    return useFreeRepositoryVolumes;
  }

  /**
   * Leaves both collections null and the flag true.
   */
  @SuppressWarnings("unused")
  public CVCandidateMultipleSelectionRequest() {
    // for JAXB
  }

  public Set<ConcatVolumeCandidateRequest> getCandidateRequests() {
    return candidateRequests;
  }

  public void setCandidateRequests(Set<ConcatVolumeCandidateRequest> candidateRequests) {
    this.candidateRequests = candidateRequests;
  }

  public List<ConcatVolumeCandidate> getExclusions() {
    return exclusions;
  }

  public void setExclusions(List<ConcatVolumeCandidate> exclusions) {
    this.exclusions = exclusions;
  }

  public void setUseFreeRepositoryVolumes(boolean useFreeRepositoryVolumes) {
    this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
  }

  /**
   * Exclusions stay null with this constructor.
   */
  public CVCandidateMultipleSelectionRequest(Set<ConcatVolumeCandidateRequest> candidateRequests,
      boolean useFreeRepositoryVolumes) {
    this.candidateRequests = candidateRequests;
    this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
  }

  /**
   * Leaves both collections null, so only the flag is chosen.
   */
  public CVCandidateMultipleSelectionRequest(boolean useFreeRepositoryVolumes) {
    this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
  }

  /**
   * Stores both collections by reference, so later changes to the caller's set or list show
   * through the getters.
   */
  public CVCandidateMultipleSelectionRequest(Set<ConcatVolumeCandidateRequest> candidateRequests,
      List<ConcatVolumeCandidate> exclusions, boolean useFreeRepositoryVolumes) {
    this.candidateRequests = candidateRequests;
    this.exclusions = exclusions;
    this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
  }
}
