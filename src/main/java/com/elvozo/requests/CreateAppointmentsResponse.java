/*
 * Holds the title and subtitle returned after appointments are created.
 */
package com.elvozo.requests;

public class CreateAppointmentsResponse extends BaseResponse {
    public String Subtitle;
    public String Title;
}
