package com.ni.eseries.aa.devicemgt.model.exceptions;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Exception that provides a FileNotDownloadableReason type and the name of the file concerned.
 * Reasons other than invalidSignature are reported as unknownException.
 */
@ApiModel("")
public class FileNotDownloadableException extends Exception
{
    /**
     * Only invalidSignature survives construction. Every other reason passed to the constructor,
     * including unknownVersion and invalidType, is stored as unknownException.
     */
    public enum FileNotDownloadableReason
    {
        unknownException,
        invalidSignature,
        unknownVersion,
        invalidType
    }
    
    @ApiModelProperty(required = true, value = "")
    private FileNotDownloadableReason m_ExceptionType;
    @ApiModelProperty(required = true, value = "")
    private String m_FileName;
    /**
     * Create the exception for the given reason and file name.
     */
    public FileNotDownloadableException(FileNotDownloadableReason exeption, String fileName)
    {
        // Reference comparison is enough for enum constants. A null reason falls to the else
        // branch and becomes unknownException.
        if(FileNotDownloadableReason.invalidSignature == exeption)
        {
            this.m_ExceptionType = exeption;
        }
        else
        {
            this.m_ExceptionType = FileNotDownloadableReason.unknownException;
        }
        this.m_FileName = fileName;
    }
    
    /**
     * Get the exception code
     */
    public FileNotDownloadableReason getExceptionCode()
    {
        return this.m_ExceptionType;
    }
    
    /**
     * Never returns null; a null file name is reported as an empty string.
     */
    public String getFileName()
    {
        if(null == this.m_FileName)
        {
            return "";
        }
        return this.m_FileName;
    }
}
