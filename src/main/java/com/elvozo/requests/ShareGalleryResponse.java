/*
 * Holds the shareGallery reply: privacy flag, gallery id, shared users, removed user and
 * autocomplete results.
 */
package com.elvozo.requests;

import com.elvozo.domain.SharedUsers;
import com.elvozo.domain.UsersAutoCompleteResult;

import java.util.List;

public class ShareGalleryResponse extends BaseResponse {

    public boolean IsPrivate;
    public String GalleryId;

  public SharedUsers SharedUsers;

  public String UserRemoved;

  public List<UsersAutoCompleteResult> Results;
}
