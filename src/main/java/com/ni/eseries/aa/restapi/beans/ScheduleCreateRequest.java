/*
 * Request body bound from XML or JSON and described to Swagger; it has no behaviour of its own.
 * The weekly method uses daysOfWeek, and the monthlyDate method uses daysOfMonth together with
 * monthsOfYear. This is why those arrays are marked optional rather than required. startDate and
 * endDate are longs holding seconds since the epoch, and timezone tells how they and the times of
 * dailySchedule are read.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.DailySchedule;
import devmgr.api.symbol.DayOfWeek;
import devmgr.api.symbol.Month;
import devmgr.api.symbol.ScheduleAction;
import devmgr.api.symbol.ScheduleMethod;
import devmgr.api.symbol.TimeZoneDescription;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A schedule to create along with a snapshot group. The times of each day come from
 * dailySchedule; which days they apply to depends on scheduleMethod: every day, the daysOfWeek of
 * a weekly schedule, or the daysOfMonth in the monthsOfYear of a monthly one.
 */
@XmlRootElement
@ApiModel("Creates a schedule.")
public class ScheduleCreateRequest {

    @XmlElement(required=true)
    @ApiModelProperty(
            value = "The action to perform on schedule.",
            required = true
    )
    public ScheduleAction action;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The id of the object the action applies to.",
            required = false
    )
    public String targetObject;

    /**
     * The value chosen here decides which of the three day arrays below must be filled in.
     */
    @XmlElement(required=true)
    @ApiModelProperty(
            value = "How the days are chosen: daily, weekly or monthlyDate.",
            required = true
    )
    public ScheduleMethod scheduleMethod;

    @XmlElement(required=true)
    @ApiModelProperty(
            value = "When during each scheduled day the action runs.",
            required = true
    )
    public DailySchedule dailySchedule;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The days of a weekly schedule. Required for the weekly method.",
            required = false
    )
    public DayOfWeek[] daysOfWeek;

    /**
     * Plain ints. For example, {1, 15} with monthsOfYear set to two months runs on four days a
     * year.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The days of the month of a monthly schedule. Required for the monthlyDate method.",
            required = false
    )
    public int[] daysOfMonth;

    /**
     * Used only together with daysOfMonth. A day listed there runs only in the months listed here.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The months of a monthly schedule. Required for the monthlyDate method.",
            required = false
    )
    public Month[] monthsOfYear;

    /**
     * A primitive long, so a start that is never set reads as 0, the epoch itself.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The time the schedule starts (seconds since the epoch).",
            required = false
    )
    public long startDate;

    /**
     * 0 means the schedule never ends.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The time the schedule ends (seconds since the epoch). 0, the default, means it never ends.",
            required = false
    )
    public long endDate;

    /**
     * Required because the seconds and the daily times above are placed on a local clock through
     * this zone.
     */
    @XmlElement(required=true)
    @ApiModelProperty(
            value = "The time zone the schedule times are given in.",
            required = true
    )
    public TimeZoneDescription timezone;
}
