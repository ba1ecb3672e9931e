/*
 * Builds an addQuestion call sent as a multipart POST covering both plain questions and polls.
 * After the parent's parts it writes the question fields and the tag ids joined into one
 * comma-separated value. It then writes a numbered group of parts for each poll Option, so the
 * list order decides each option's number.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class AddQuestionRequest extends BaseRequest<AddQuestionResponse> {


	/**
	 * One poll choice: its text, an image file path sent as a file part, and a space id.
	 */
	public static class Option {
		public String spaceId;
		public String text;
		public String imageFile;
	}

	public boolean isPoll = false;
    public String sid;
    public String questionTitle;
    public String questionText;
    public String topic;
    public String spaceIds;

    public com.elvozo.thumbs.ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;
    public List<String> tagIds;
    public ArrayList<Option> options = new ArrayList<Option>();

    public AddQuestionRequest() {
        super("addQuestion");
    }


    @Override
    public void writeMultipart(MultipartBody.Builder multipart) {
        super.writeMultipart(multipart);
        writeParam("isPoll", isPoll, multipart);
        writeParam("sid", sid, multipart);
        writeParam("questionTitle", questionTitle, multipart);
        writeParam("questionText", questionText, multipart);
        writeParam("topic", topic, multipart);
        writeParam("spaceIds", spaceIds, multipart);
        // Tag ids travel as a single comma-joined string, for example ["a","b"] becomes "a,b".
        String tags = StringUtils.join(tagIds, ",");
        writeParam("tagIds", tags, multipart);
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Option numbers start at 1, so the option at index 0 writes option1Text, option1Image
            // and option1Sid.
            int ii = i+1;
            writeParam("option" + ii + "Text", option.text, multipart);
            writeFile("option" + ii + "Image", option.imageFile, multipart);
            writeParam("option" + ii + "Sid", option.spaceId, multipart);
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
