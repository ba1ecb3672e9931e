/*
 * Holds the Question object returned once a question has been added.
 */
package com.elvozo.requests;

import com.elvozo.domain.Question;

public class AddQuestionResponse extends BaseResponse {
    public Question Question;
}
