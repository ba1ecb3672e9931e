/*
 * Builds the submitTradeProgramEnrollApplication call as a multipart POST. The application data is
 * serialized to JSON as one part, and up to four strings set through setFiles are handed to
 * writeFile as file1 to file4.
 */
package com.elvozo.requests;

import com.elvozo.domain.TradeProgramApplicationData;
import com.elvozo.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class SubmitTradeProgramEnrollApplicationRequest extends BaseRequest<SubmitTradeProgramEnrollApplicationResponse> {

    public TradeProgramApplicationData tradeProgramApplicationData;
    private ArrayList<String> files;

    public SubmitTradeProgramEnrollApplicationRequest() {
        super("submitTradeProgramEnrollApplication");
    }

    @Override
    public void writeMultipart(MultipartBody.Builder builder) {
        super.writeMultipart(builder);
        writeParam("TradeProgramApplicationData", JsonUtils.toJson(tradeProgramApplicationData), builder);
        // Each slot takes the entry at its index, or null when the list is null or too short. For
        // example, two entries fill file1 and file2 and pass null for file3 and file4, and entries
        // after the fourth are not written.
        writeFile("file1", files != null && files.size() > 0 ? files.get(0) : null, builder);
        writeFile("file2", files != null && files.size() > 1 ? files.get(1) : null, builder);
        writeFile("file3", files != null && files.size() > 2 ? files.get(2) : null, builder);
        writeFile("file4", files != null && files.size() > 3 ? files.get(3) : null, builder);
    }

    /**
     * Keeps the given list itself, so changes made to it before the multipart body is written are
     * included.
     */
    public void setFiles(ArrayList<String> files){
        this.files = files;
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
