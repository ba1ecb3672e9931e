/*
 * Response carrying a UrlDescriptor, whose toString prints one labelled line per descriptor field
 * on success and the LongMessage error text otherwise.
 */
package com.elvozo.requests;

import com.elvozo.domain.Ack;
import com.elvozo.urldesc.UrlDescriptor;

public class GetUrlDescriptorResponse extends BaseResponse {
    public UrlDescriptor UrlDescriptor;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Any ack other than Success, null included, takes the error branch; the success branch
        // reads UrlDescriptor fields directly, so it expects a non-null descriptor.
        if (ackStatus == Ack.Success) {

            builder.append("\n\nContents of UrlDescriptor");
            builder.append("\nURL: ").append(UrlDescriptor.Url);
            builder.append("\nObjectId: ").append(UrlDescriptor.ObjectId);
            builder.append("\nProfessional Id: ").append(UrlDescriptor.ProfessionalId);
            builder.append("\nSearch Distance: ").append(UrlDescriptor.SearchDistance);
            builder.append("\nSearch Location Name: ").append(UrlDescriptor.SearchLocationName);
            // The User Id line is printed with an empty value rather than a field of the
            // descriptor.
            builder.append("\nUser Id: ").append("");
            builder.append("\nUser Name: ").append(UrlDescriptor.UserName);
            builder.append("\nStyle: ").append(UrlDescriptor.StyleTopicId);
            builder.append("\nTopic Id: ").append(UrlDescriptor.TopicId);
            builder.append("\nMetro: ").append(UrlDescriptor.MetroArea);
            builder.append("\nQuery: ").append(UrlDescriptor.Query);
            builder.append("\nType: ").append(UrlDescriptor.Type);
        } else {
            builder.append("\nError:\n").append(this.LongMessage);
        }

        return builder.toString();
    }
}
