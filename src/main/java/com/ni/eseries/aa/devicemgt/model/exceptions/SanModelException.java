package com.ni.eseries.aa.devicemgt.model.exceptions;

import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.restapi.beans.ApiErrorCodeType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ReturnCode;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Map ReturnCode exception types to an exception that provides a type and code.
 * <p/>
 * When possible, add more information to the (Symbol or Devlib) SanModelException from the throw site itself - through
 * addArrayInfo(ArrayMetaData arrayData) and the mk methods in this class.
 */
@ApiModel(value = "Storage system model exception. This is an overall exception that could be  a SYMbol error, DeviceMgr error, or"
    + " a WebService error.")
public class SanModelException extends Exception {

    /**
     * The type decides which resource bundle getErrorString reads: symbol codes are looked up as
     * "RETCODE_" plus the code, devicemgrerror codes by the ExceptionTypes name.
     */
    @ApiModelProperty(required = true, value = "")
    private ApiErrorCodeType type;
    @ApiModelProperty(required = true, value = "")
    private String code;
    /**
     * arrayName and arrayWwn stay null unless addArrayInfo or one of the array-aware factory
     * methods sets them.
     */
    private String arrayName;
    private String arrayWwn;
    /**
     * This is null after the constructors. Only mkDevlibException fills it, through setFormatting.
     */
    @ApiModelProperty(required = true, value = "")
    private String[] formatting;

    /**
     * Convenience method to get the array name - this is set via addArrayInfo or the mkSymbol/DevlibException methods.
     *
     * @return the String array name or null if not known.
     */
    public String getArrayName() {
        return arrayName;
    }

    /**
     * Convenience method to get the array WWN - this is set via addArrayInfo or the mkSymbol/DevlibException methods.
     *
     * @return the String array Wwn or null if not known.
     */
    public String getArrayWwn() {
        return arrayWwn;
    }

    /**
     * Convenience method to add the array name and wwn information.
     *
     * @param arrayData name/wwn info
     */
    public void addArrayInfo(ArrayMetaData arrayData) {
        // arrayData must not be null; the getters are called on it directly.
        arrayName = arrayData.getArrayName();
        arrayWwn = arrayData.getArrayWwn();
    }

    /**
     * Prevent the stacktrace of the exception from getting marshaled by the getters.
     *
     * @return StackTraceElement[]
     */
    @Override
    @XmlTransient
    public StackTraceElement[] getStackTrace() {
        // Overridden only so that @XmlTransient keeps the stack trace out of marshalled output.
        return super.getStackTrace();
    }

    @Override
    public synchronized Throwable getCause() {
        return super.getCause();
    }

    /**
     * Get the formatting
     *
     * @return array of Strings
     */
    public String[] getFormatting() {
        return formatting;
    }

    /**
     * Set the formatting.
     *
     * @param formatStrings array of Strings, copied; null gives an empty array
     */
    public void setFormatting(String[] formatStrings) {
        if (formatStrings != null) {
            // Defensive copy, so later edits to the caller's array do not change the stored
            // arguments.
            formatting = Arrays.copyOf(formatStrings, formatStrings.length);
        } else {
            formatting = new String[0];
        }
    }

    public SanModelException(String msg, Throwable cause, ApiErrorCodeType type, String code) {
        super(msg, cause);
        this.type = type;
        this.code = code;
    }

    public SanModelException(String msg, Throwable cause, ApiErrorCodeType type, long code) {
        // A numeric code is stored as its decimal text, e.g. 5 becomes "5".
        this(msg, cause, type, "" + code);
    }

    public SanModelException(String msg, ApiErrorCodeType type, long code) {
        this(msg, null, type, code);
    }

    /**
     * Get the type
     *
     * @return ApiErrorCodeType
     */
    public ApiErrorCodeType getType() {
        return type;
    }

    /**
     * Get the exception code
     *
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * Make and throw the exception - for the Symbol ReturnCode enum
     *
     * @param ret
     * @throws SanModelException
     */
    public static void makeAndThrowSymbolException(ReturnCode ret) throws SanModelException {
        SanModelException x = mkSymbolException(ret);
        throw x;
    }

    /**
     * Make the exception - for the Symbol ReturnCode enum
     *
     * @param ret
     * @return SanModelException
     */
    public static SanModelException mkSymbolException(ReturnCode ret) {

        return mkSymbolException(ret.value);
    }

    /**
     * Never throws. A missing bundle or key gives "No message found", and a type other than symbol
     * or devicemgrerror gives "No message available". A null type also ends up in the catch, as
     * the switch throws.
     */
    static public String getErrorString(ApiErrorCodeType type, String errorCode, Locale locale) {
        String ret;
        try {
            switch (type) {
                case symbol:
                    ResourceBundle bundle = java.util.ResourceBundle.getBundle("devmgr.api.symbol.ExceptionStrings", locale);
                    ret = bundle.getString("RETCODE_" + errorCode);
                    break;
                case devicemgrerror:
                    bundle = java.util.ResourceBundle.getBundle(
                            "com.ni.eseries.aa.devicemgt.model.exceptions.ErrorStrings",
                            locale);
                    ret = bundle.getString(errorCode);
                    break;
                default:
                    ret = "No message available";
                    break;
            }
        } catch (Exception e) {
            ret = "No message found";
        }

        return ret;
    }

    /**
     * Make the exception - for symbol return codes
     *
     * @param code
     * @return SanModelException
     */
    public static SanModelException mkSymbolException(int code) {
        String msg;
        try {
            // Always uses Locale.US whatever the caller's locale; getErrorString already catches
            // its own failures.
            msg = getErrorString(ApiErrorCodeType.symbol, "" + code, Locale.US);
        } catch (Exception e) {
            msg = "unknown";
        }

        SanModelException ret = new SanModelException(msg, null, ApiErrorCodeType.symbol, code);
        return ret;
    }

    /**
     * Make the exception, adds in the array (name/wwn) convenience method too - for symbol return codes
     *
     * @param code
     * @param arrayData the name/wwn
     * @return SanModelException
     */
    public static SanModelException mkSymbolException(int code, ArrayMetaData arrayData) {
        String msg;
        try {
            msg = getErrorString(ApiErrorCodeType.symbol, "" + code, Locale.US);
        } catch (Exception e) {
            msg = "unknown";
        }

        SanModelException ret = new SanModelException(msg, null, ApiErrorCodeType.symbol, code);
        // Written directly rather than through addArrayInfo, with the same effect. A null
        // arrayData throws NullPointerException.
        ret.arrayName = arrayData.getArrayName();
        ret.arrayWwn = arrayData.getArrayWwn();

        return ret;
    }

    /**
     * Make and throw the devlib based SanModelException
     *
     * @param code will be used as the devicemgr error code
     * @param formatting can be used as a message formatter, each entry in the String array replaces a numbered indicator in the error
     * string, for example, MyMessageFormat {0} of a number {1}
     * @param cause The (devlib) Exception that caused this to be thrown
     * @param arrayData the name/wwn
     * @throws SanModelException
     */
    public static SanModelException mkAndThrowDevlibException(ExceptionTypes code, Exception cause, ArrayMetaData arrayData,
            String... formatting
    ) throws SanModelException {
        // Declared to return SanModelException but always throws, so callers can write "throw
        // mk..." to satisfy flow analysis.
        SanModelException x = mkDevlibException(code, cause, formatting);

        x.arrayName = arrayData.getArrayName();
        x.arrayWwn = arrayData.getArrayWwn();
        throw x;
    }

    /**
     * Make and throw the devlib based SanModelException
     *
     * @param code will be used as the devicemgr error code
     * @param formatting can be used as a message formatter, each entry in the String array replaces a numbered indicator in the error
     * string, for example, MyMessageFormat {0} of a number {1}
     * @param cause The (devlib) Exception that caused this to be thrown
     * @throws SanModelException
     */
    public static SanModelException mkAndThrowDevlibException(ExceptionTypes code, Exception cause, String... formatting
    ) throws SanModelException {
        SanModelException x = mkDevlibException(code, cause, formatting);
        throw x;
    }

    /**
     * Make and throw the devlib based SanModelException
     *
     * @param code will be used as the devicemgr error code
     * @param cause The (devlib) Exception that caused this to be thrown
     * @throws SanModelException
     */
    public static SanModelException mkAndThrowDevlibException(ExceptionTypes code, Exception cause
    ) throws SanModelException {
        SanModelException x = mkDevlibException(code, cause);
        throw x;
    }

    public static SanModelException mkDevlibException(ExceptionTypes code, Throwable cause, String... formatting) {
        String msg;
        try {
            msg = getErrorString(ApiErrorCodeType.devicemgrerror, code.name(), Locale.US);
            // Placeholders are substituted only when arguments are given. A message with {0} and
            // no arguments keeps the raw braces. A formatting error drops the whole message to
            // "unknown".
            if (formatting != null && formatting.length > 0) {
                msg = MessageFormat.format(msg, formatting);
            }
        } catch (Exception e) {
            msg = "unknown";
        }

        SanModelException ret = new SanModelException(msg, cause, ApiErrorCodeType.devicemgrerror,
                code.name());
        // A null varargs array is stored as an empty array.
        ret.setFormatting(formatting);
        return ret;
    }

}
