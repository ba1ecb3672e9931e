/*
 * Response model carrying a list of sticker groups in its StickerGroups field.
 */
package com.elvozo.requests;

import com.elvozo.domain.StickerGroup;
import com.elvozo.lists.EntryList;

public class GetStickersResponse extends BaseResponse {
    public EntryList<StickerGroup> StickerGroups;
}
