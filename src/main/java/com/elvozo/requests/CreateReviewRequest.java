/*
 * Builds a createReview call sent as a multipart POST from one ReviewData object. If reviewData is
 * null only the parent's parts are written; otherwise the review fields, a fixed action of "post",
 * up to four image file parts and removal flags for existing images follow in that order. File
 * position and removal codes both map onto image slots 1 through 4.
 */
package com.elvozo.requests;

import com.elvozo.domain.ReviewData;

import okhttp3.MultipartBody;

public class CreateReviewRequest extends BaseRequest<CreateReviewResponse> {

    /**
     * Slot names by position: file index 0 goes to image1, index 3 to image4.
     */
    private final String imageKeys[] = {"image1", "image2", "image3", "image4"};

    public ReviewData reviewData;

    public CreateReviewRequest() {
        super("createReview");
    }

    @Override
    public void writeMultipart(MultipartBody.Builder multipart) {
        super.writeMultipart(multipart);
        // Without review data only the parent's parts are written, so no review fields are sent.
        if (reviewData == null)
            return;
        // The professional's user name is sent under the short part name "n".
        writeParam("n", reviewData.professionalUserName, multipart);
        // The action field is always the literal "post" for this request.
        writeParam("action", "post", multipart);
        writeParam("relationship", reviewData.reviewRelationship, multipart);
        writeParam("otherRelationship", reviewData.otherRelationship, multipart);
        writeParam("body", reviewData.body, multipart);
        writeParam("rating", reviewData.rating, multipart);
        writeParam("projectMonth", reviewData.projectMonth, multipart);
        writeParam("projectYear", reviewData.projectYear, multipart);
        // The cost field is sent under the name projectPrice.
        writeParam("projectPrice", reviewData.cost, multipart);
        writeParam("projectAddress", reviewData.projectAddress, multipart);
        writeParam("email",reviewData.email,multipart) ;

        if (reviewData.files!=null) {
            for (int i = 0; i < reviewData.files.size(); i++) {
                // Each file entry is turned into text with String.valueOf and written under the
                // slot name for its index, for example the second file becomes image2.
                writeFile(imageKeys[i], String.valueOf(reviewData.files.get(i)), multipart);
            }
        }
        // Each entry "1" to "4" adds removeImageN with value "remove"; other strings are ignored,
        // and a repeated entry writes the same part again.
        for (String del : reviewData.deleteFromServer) {
            switch (del) {
                case "1":
                    writeParam("removeImage1", "remove", multipart);
                    break;
                case "2":
                    writeParam("removeImage2", "remove", multipart);
                    break;
                case "3":
                    writeParam("removeImage3", "remove", multipart);
                    break;
                case "4":
                    writeParam("removeImage4", "remove", multipart);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public boolean doMultipart() {
        return true;
    }
}
