/*
 * Requests the pro wizard steps for a service, flow, entry point and timezone, all sent as URL
 * query parameters. The reply is parsed as GetWizardStepsResponse.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetProWizardStepsRequest extends BaseRequest<GetWizardStepsResponse> {
    public GetProWizardStepsRequest() {
        super("getProWizardSteps");
    }

    public String serviceName;
    public String flowId;
    public String entryPoint;
    public String timezone;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery(
                "serviceName", serviceName,
                "flowId", flowId,
                "entryPoint", entryPoint,
                "timezone", timezone
        );
    }
}
