/*
 * One wizard question paired with its list of answer strings.
 */
package com.elvozo.domain.wizard;

import java.util.List;

public class WizardQuestionAnswersItem {

	public String question;
	public List<String> answer;
}
