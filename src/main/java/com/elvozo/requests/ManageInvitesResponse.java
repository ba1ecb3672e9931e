/*
 * Response with title, subtitle, image text, left, center and right images, and an InviteThreshold
 * count.
 */
package com.elvozo.requests;

import com.elvozo.domain.Image;

public class ManageInvitesResponse extends BaseResponse {
    public String Title;
    public String Subtitle;
    public String ImageText;
    public int InviteThreshold;
    public Image ImageLeft;
    public Image ImageCenter;
    public Image ImageRight;
}
