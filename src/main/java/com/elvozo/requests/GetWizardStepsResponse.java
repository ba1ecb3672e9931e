/*
 * Response listing wizard steps with their originating event, category and topic, plus flags for
 * more steps and postponement.
 */
package com.elvozo.requests;

import com.elvozo.domain.wizard.WizardStep;
import com.elvozo.lists.EntryList;

public class GetWizardStepsResponse extends BaseResponse {
    public String OriginatedEvent;
    public String CategoryId;
    public String TopicId;
    public boolean HasMoreSteps;
    public boolean PostponeStep;
    public EntryList<WizardStep> Steps;
}
