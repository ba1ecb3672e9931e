/*
 * Holds the organizations returned for an autocomplete search.
 */
package com.elvozo.requests;

import com.elvozo.domain.Organization;

import java.util.List;

public class GetAutoCompleteOrganizationsResponse extends BaseResponse {
    public List<Organization> Organizations;
}
