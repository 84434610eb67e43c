/*
 * Records a configuration database validation as a health check of type
 * configurationDatabaseCheck, deriving the inherited result from the status each time the status
 * is set.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.DbmValidationStatus;

import java.io.Serializable;

@ApiModel(value = "")
public class ConfigurationDbValidationCheck extends StorageDeviceHealthCheck implements Serializable {
    @ApiModelProperty(value = "Status of the database validation check", required = true)
    private DbmValidationStatus status;

    /**
     * Leaves status null and sets no result here.
     */
    public ConfigurationDbValidationCheck() {
        super(HealthCheckType.configurationDatabaseCheck);
    }

    public ConfigurationDbValidationCheck(DbmValidationStatus status) {
        super(HealthCheckType.configurationDatabaseCheck);
        setStatus(status);
    }

    public DbmValidationStatus getStatus() {
        return status;
    }

    /**
     * Maps ok and noDrives to ok, __UNDEFINED to notCompleted, and every other status to failed; a
     * null status is stored first, then isDBMValidationStatusOk throws NullPointerException,
     * leaving the result unchanged.
     */
    public void setStatus(DbmValidationStatus status) {
        this.status = status;
        if(isDBMValidationStatusOk(status)){
            super.setResult(HealthCheckResult.ok);
        }else if(DbmValidationStatus.__UNDEFINED.equals(status)){
            super.setResult(HealthCheckResult.notCompleted);
        }else{
            super.setResult(HealthCheckResult.failed);
        }
    }

    public static boolean isDBMValidationStatusOk(DbmValidationStatus status){
        if(status.equals(DbmValidationStatus.ok) || status.equals(DbmValidationStatus.noDrives)  ) {
            return true;
        } else {
            return false;
        }
    }
}
