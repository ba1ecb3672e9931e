/*
 * Keeps answers keyed by string in a LinkedHashMap, so iteration follows insertion order.
 */
package com.elvozo.domain.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class WizardQuestionAnswers {

	private Map<String, WizardQuestionAnswersItem> map = new LinkedHashMap<String, WizardQuestionAnswersItem>();
}
