/*
 * A chat session as a list entry, identified and titled by its Id, that links a user, a rep user,
 * a sketch, a gallery and a product.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class VisualChatSession extends BaseEntry {
    public String Id;
    public User User;
    public User RepUser;
    public String Status;
    public String SketchId;

    public String GalleryId;

    public String ProductId;
    public boolean AllowUserInteraction;

    public VisualChatListingObject visualChatListingObject;

    @Override
    public String getTitle() {
        return Id;
    }

    @Override
    public String getId() {
        return Id;
    }

    /**
     * Throws NullPointerException when User or RepUser is null, and the value printed after
     * spaceId is ProductId.
     */
    @Override
    public String toString() {
        return "SessionId=" + Id + " Username = " + User.UserName + " RepUsername " + RepUser.UserName + " SketchId = " + SketchId + " GalleryId = " + GalleryId + " spaceId = "
                + ProductId + " AllowUserInteraction = " + AllowUserInteraction;
    }
}
