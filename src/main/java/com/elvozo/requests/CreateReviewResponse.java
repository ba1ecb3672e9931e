/*
 * Holds error and validation code constants a caller can compare against server results for a
 * createReview call.
 */
package com.elvozo.requests;

public class CreateReviewResponse extends BaseResponse {

    /**
     * Top-level error codes, each prefixed with CreateReview and a number.
     */
    public static final String ERROR_DUPE_EMAIL = "CreateReview.6";
    public static final String ERROR_INVALID_EMAIL = "CreateReview.5";
    public static final String ERROR_VALIDATION = "CreateReview.2";

    /**
     * Field-level validation codes, separate from the CreateReview.N error codes above.
     */
    public static final String VALIDATION_ERROR_RELATIONSHIP = "1";
    public static final String VALIDATION_ERROR_PROJECT_DATE = "2";
    public static final String VALIDATION_ERROR_PROJECT_ADDRESS = "3";
    public static final String VALIDATION_ERROR_RATING = "4";
    public static final String VALIDATION_ERROR_BODY = "5";

}
