package com.ni.eseries.aa.devicemgt.model.exceptions;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * This exception class is intended for client input parameter bean validation errors, it encapsulates 0 or 1 or more of the invalid
 * client input parameter fields in a list - for applications to then display the errors to the client
 */
@ApiModel("")
public class InvalidParameterException extends RuntimeException {

    /**
     * The list is stored by reference, not copied. Later changes made by the caller show through
     * this getter, and the field may be null when a constructor was given null.
     */
    @ApiModelProperty(required = true, value = "")    
    private List<String> invalidFieldsIfKnown;

    /**
     * Constructs a new {@code InvalidParameterException} with the specified list of invalid fields.
     *
     * @param invalidFieldsIfKnown the list of field names that are invalid in the client input parameter fields
     */
    public InvalidParameterException(List<String> invalidFieldsIfKnown) {
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }

    /**
     * Constructs a new {@code InvalidParameterException} for a single invalid field.
     *
     * @param invalidField the name of the invalid client input parameter field
     */
       
    public InvalidParameterException(String invalidField){
       // A null field name is still added, giving a one-element list that holds null rather than
       // an empty list.
       List<String> fields = new ArrayList<>(1);
       fields.add(invalidField);
       this.invalidFieldsIfKnown = fields;
               } 

    /**
     * Unlike the other constructors, the single-field and list-only forms leave the detail message
     * null, so getMessage() gives no text for them.
     */
    public InvalidParameterException(String message, List<String> invalidFieldsIfKnown) {
        super(message);
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }

    /**
     * Constructs a new {@code InvalidParameterException} with the specified detail message and cause. <p> Note that the detail message
     * associated with {@code cause} is <i>not</i> automatically incorporated in this exception's detail message.
     *
     * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()} method).
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A {@code null} value is
     * permitted, and indicates that the cause is nonexistent or unknown.)
     * @param invalidFieldsIfKnown the list of field names that are invalid in the client input parameter fields
     */
    public InvalidParameterException(String message, Throwable cause, List<String> invalidFieldsIfKnown) {
        super(message, cause);
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }

    /**
     * Constructs a new {@code InvalidParameterException} with the specified cause and a detail message of {@code
     * (cause==null ? null : cause.toString())} (which typically contains the class and detail message of {@code cause}).  This
     * constructor is useful for runtime exceptions that are little more than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A {@code null} value is
     * permitted, and indicates that the cause is nonexistent or unknown.)
     * @param invalidFieldsIfKnown the list of field names that are invalid in the client input parameter fields
     */
    public InvalidParameterException(Throwable cause, List<String> invalidFieldsIfKnown) {
        // The detail message comes from cause.toString(), or is null when the cause is null.
        super(cause);
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }

    /**
     * Constructs a new {@code InvalidParameterException} with the specified detail message, cause, suppression enabled or disabled,
     * and writable stack trace enabled or disabled.
     *
     * @param message the detail message.
     * @param cause the cause.  (A {@code null} value is permitted, and indicates that the cause is nonexistent or unknown.)
     * @param enableSuppression whether or not suppression is enabled or disabled
     * @param writableStackTrace whether or not the stack trace should be writable
     * @param invalidFieldsIfKnown the list of field names that are invalid in the client input parameter fields
     */
    public InvalidParameterException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace,
            List<String> invalidFieldsIfKnown) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }

    /**
     * Gets the names of the invalid client parameter input fields
     *
     * @return either null if none, or a list of the field names that contain invalid data
     */
    public List<String> getInvalidFieldsIfKnown() {
        // Returns the same list instance that was passed in or built, not a copy.
        return invalidFieldsIfKnown;
    }

    /**
     * Sets the names of the invalid client parameter input fields
     *
     * @param invalidFieldsIfKnown either null or a list of the field names that contain invalid data
     */
    public void setInvalidFieldsIfKnown(List<String> invalidFieldsIfKnown) {
        this.invalidFieldsIfKnown = invalidFieldsIfKnown;
    }
}
