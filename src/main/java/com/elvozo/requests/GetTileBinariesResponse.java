/*
 * Response holding tile binary parameters; getTileConfigurationsCount treats a null or empty list
 * as zero, and toString uses that count to choose between the base text and the first entry's
 * texture fields.
 */
package com.elvozo.requests;

import com.elvozo.domain.TileBinariesParams;
import com.elvozo.lists.EntryList;
import com.elvozo.utils.CollectionUtils;

public class GetTileBinariesResponse extends BaseResponse {
    public EntryList<TileBinariesParams> TileBinaries;

    @Override
    public String toString() {
        if (getTileConfigurationsCount() == 0) return super.toString();
        // Index 0 exists here because the check above returns early on a count of zero; only this
        // first entry is printed.
        TileBinariesParams params = TileBinaries.getEntry2(0);
        StringBuilder builder = (new StringBuilder())
                .append("Texture: ").append(params.Texture).append("\n").append("TextureWidthCm: ").append(params.TextureWidthCm).append("\n").append("TextureHeightCm: ").append(params.TextureHeightCm);
        return builder.toString();
    }

    public int getTileConfigurationsCount() {
        return CollectionUtils.isEmpty(TileBinaries) ? 0 : TileBinaries.size();
    }
}
