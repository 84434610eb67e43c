package com.ni.eseries.aa.devicemgt.internal;

import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.VolumeCandidate;
import devmgr.api.symbol.VolumeGroupType;

/**
 * A type for extending the capabilities of {@link VolumeCandidate}, especially
 * with regards to performing calculations.
 * 
 */
public class VolumeCandidateEx extends VolumeCandidate
{
    /**
     * The calculated amount of free capacity available for allocation to new
     * volume groups, or within existing volume groups.
     */
    private long freeCapacity;

    /**
     * @return the freeCapacity
     */
    public long getFreeCapacity()
    {
        return freeCapacity;
    }

    /**
     * @param freeCapacity
     *            the freeCapacity to set
     */
    public void setFreeCapacity(long freeCapacity)
    {
        this.freeCapacity = freeCapacity;
    }

    /**
     * Creates a copy of the specified template, with the free capacity set to
     * the template's usable size.
     * 
     * @param original
     *            the original to be copied
     * @return a copy of the candidate
     */
    public static VolumeCandidateEx copyOf(VolumeCandidate original)
    {
        // Copies field by field into the extended type; reference-typed values such as the drive
        // list are passed as returned by the getters.
        VolumeCandidateEx copy = new VolumeCandidateEx();
        copy.setAllocateReservedSpace(original.isAllocateReservedSpace());
        copy.setCandidateSelectionType(original.getCandidateSelectionType());
        copy.setDrawerLossProtection(original.isDrawerLossProtection());
        copy.setDriveBlockFormat(original.getDriveBlockFormat());
        copy.setDriveCount(original.getDriveCount());
        copy.setDriveMediaType(original.getDriveMediaType());
        copy.setDriveRefList(original.getDriveRefList());
        copy.setDssPreallocEnabled(original.isDssPreallocEnabled());
        copy.setFreeExtentRef(original.getFreeExtentRef());
        copy.setPhyDriveType(original.getPhyDriveType());
        copy.setProtectionInformationCapabilities(original
                .getProtectionInformationCapabilities());
        copy.setProtectionInformationCapable(original
                .isProtectionInformationCapable());
        copy.setRaidLevel(original.getRaidLevel());
        copy.setRawSize(original.getRawSize());
        copy.setSecurityType(original.getSecurityType());
        copy.setSpindleSpeed(original.getSpindleSpeed());
        copy.setSpindleSpeedMatch(original.isSpindleSpeedMatch());
        copy.setTrayLossProtection(original.isTrayLossProtection());
        copy.setVolumeCandidateData(original.getVolumeCandidateData());

        copy.setUsableSize(original.getUsableSize());
        // A fresh copy starts with all of its usable size free.
        copy.setFreeCapacity(original.getUsableSize());
        return copy;
    }

    /**
     * Creates a full candidate representation for all of the capacity
     * remaining. The {@link #freeCapacity} of this object is reduced by that
     * amount.
     * 
     * @return the freshly allocated candidate
     */
    public VolumeCandidate createCandidate()
    {
        return createCandidate(getFreeCapacity());
    }

    /**
     * Creates a full candidate representation for the specified amount of
     * capacity. The {@link #freeCapacity} of this object is reduced by the
     * specified amount.
     * 
     * @param capacityInBytes
     *            the free capacity to allocate to the new candidate, in bytes
     * @return the freshly allocated candidate
     */
    public VolumeCandidate createCandidate(long capacityInBytes)
    {
        // A request equal to the remaining free capacity is allowed and leaves zero.
        if (!isCapacityMatch(capacityInBytes))
        {
            throw new IllegalArgumentException(
                    "Not enough free capacity to create this candidate!");
        }
        // The new candidate is copied before capacity is deducted, and is then sized to the
        // requested amount.
        VolumeCandidateEx candidate = copyOf(this);
        candidate.setUsableSize(capacityInBytes);
        candidate.setFreeCapacity(capacityInBytes);
        // For example, 100 free minus a 30 byte request leaves 70 here.
        setFreeCapacity(getFreeCapacity() - capacityInBytes);
        return candidate;
    }

    /**
     * @return true if this volume candidate is for a disk pool
     */
    public boolean isDiskPool()
    {
        return VolumeGroupType.diskPool.equals(getVolumeCandidateData()
                .getType());
    }

    /**
     * Tests the free capacity of this volume candidate against the specified
     * capacity and determine if this candidate can provide enough space to
     * satisfy the requirement.
     * 
     * @param capacityInBytes
     *            the capacity candidate selection criteria to match
     * @return true if this candidate can be used to satisfy the volume selected
     *         based on free capacity criteria
     */
    public boolean isCapacityMatch(long capacityInBytes)
    {
        // A negative request always matches, and createCandidate would then raise the free
        // capacity.
        return (getFreeCapacity() >= capacityInBytes);
    }

    /**
     * Tests if the specified volume's data protection configuration can be
     * fulfilled by this volume candidate.
     * 
     * @param volume
     *            the volume with data protection requirements
     * @return true if the volume's protection requirements can be satisfied by
     *         this candidate
     */
    public boolean isDataProtectionMatch(UserVolume volume)
    {
        return volume.getProtectionType().equals(getProtectionInformationCapabilities().getProtectionType());
    }

    /**
     * Tests if this volume candidate shares the same drive type configuration
     * as the specified volume group.
     * 
     * @param vg
     *            the volume group with an existing drive type configuration
     * @return true if the drive types are a match
     */
    public boolean isDriveTypeMatch(VolumeGroupEx vg)
    {
        return getDriveMediaType().equals(vg.getDriveMediaType()) &&
        		getPhyDriveType().equals(vg.getDrivePhysicalType());
    }

    /**
     * Tests if the specified volume group shares a compatible security
     * configuration with this volume candidate.
     * 
     * @param vg
     *            the volume group with an existing security configuration
     * @return true if the security configurations are a match
     */
    public boolean isSecurityTypeMatch(VolumeGroupEx vg)
    {
        return vg.getSecurityType().equals(getSecurityType());
    }
    
    /**
     * Subtracts the calculated capacity of the specified {@link ConcatVolumeCandidate} from the
     * current available capacity of this object. 
     * @param exclusion the calculated available space to remove
     * @return the new current available capacity
     */
    public long subtract(ConcatVolumeCandidate exclusion)
    {
    	// No lower bound is enforced, so the result can become negative.
    	long freeSpace = this.freeCapacity - exclusion.getNewVolCandidate().getMemberCapacity();
    	setFreeCapacity(freeSpace);
    	return freeSpace;
    }

    /**
     * Determines if the two objects are equivalent. Refer to
     * {@link Object#equals(Object)} for more information on the requirements and
     * implications of this method.
     * 
     * Two objects are equivalent if they are both candidate objects, and their
     * free extent references are the same.
     * 
     * @param o
     *            the other object to compare against this one
     * @return true if the two objects are equivalent based on their free extent
     *         references, and false if they are not equivalent
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Any VolumeCandidate may compare equal, including one that is not a VolumeCandidateEx,
        // since only free extent references are compared.
        if (!(o instanceof VolumeCandidate))
        {
            return false;
        }
        VolumeCandidate candidate = (VolumeCandidate) o;
        if (!this.getFreeExtentRef().equals(candidate.getFreeExtentRef()))
        {
            return false;
        }
        return true;
    }

    /**
     * Returns a hash code value for the object. Refer to
     * {@link Object#hashCode()} for more information on the requirements and
     * implications of this method.
     * 
     * @see Object#hashCode()
     * @see Object#equals(Object)
     * 
     * @return the integer hash code for this volume candidate, based on the
     *         reference for the free extent this candidate represents
     */
    @Override
    public int hashCode()
    {
        // Consistent with equals because both use only the free extent reference.
        return getFreeExtentRef().hashCode();
    }

}
