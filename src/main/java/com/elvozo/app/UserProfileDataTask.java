/*
 * Gathers profile data for one user through sequential requests and returns them together in a
 * UserResponseHolder. Professionals get a spaces request built by their Professional record, and
 * others get up to 80 of their own galleries; the MyElvozo request for collaborator users runs
 * after either. Any failing request throws out of fetchUserData, so no partial holder is returned.
 */
package com.elvozo.app;

import com.elvozo.domain.GalleryFilterType;
import com.elvozo.domain.GetMyElvozoDetailLevel;
import com.elvozo.domain.Professional;
import com.elvozo.domain.User;
import com.elvozo.domain.UserResponseHolder;
import com.elvozo.requests.GetGalleriesRequest;
import com.elvozo.requests.GetMyElvozoRequest;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.thumbs.ThumbSize;

public class UserProfileDataTask extends AbstractTask{

    private User user;

    public UserProfileDataTask(User user){
        super(null, null);
        this.user = user;
    }

    @Override
    protected Object doExecute() throws Exception {
        return fetchUserData();
    }

    protected UserResponseHolder fetchUserData() throws Exception{
        UserResponseHolder holder = new UserResponseHolder();
        if (user.isProfessional()) {
            Professional professional = user.getProfessional();
            // A professional user without a Professional record skips the spaces request, leaving
            // getSpacesResponse unset.
            if (professional != null) {
                GetSpacesRequest request = professional.buildSpacesRequest(user.IsBrand);
                holder.getSpacesResponse = BaseElvozoApplication.getInstance2().getAppState().execute(request);
            }
        } else {
            GetGalleriesRequest request = new GetGalleriesRequest();
            request.fl = GalleryFilterType.CreatedBy;
            request.author = user.UserName;
            request.setNumberOfItems(80);
            // Profile galleries ask for ThumbSize9_990 thumbnails, not the list thumbnail size
            // used by GalleriesFetchTask.
            request.thumbSize1 = ThumbSize.ThumbSize9_990;
            holder.galleriesResponse = BaseElvozoApplication.getInstance2().getAppState().execute(request);
        }
        // The MyElvozo request runs for every user, after whichever branch ran above.
        GetMyElvozoRequest request = new GetMyElvozoRequest();
        request.targetUser = user.UserName;
        request.detailLevel = GetMyElvozoDetailLevel.GetCollaboratorUsers;
        holder.getMyElvozoResponse = BaseElvozoApplication.getInstance2().getAppState().execute(request);
        return holder;
    }
}
