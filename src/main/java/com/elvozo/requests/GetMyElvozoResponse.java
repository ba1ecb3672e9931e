/*
 * Holds the getMyElvozo reply: the user, gallery and question bookmarks, gallery shared users,
 * trade dashboard, follows, incoming and outgoing feeds, and TokenRefreshTs, a boxed Long that
 * starts as null rather than 0.
 */
package com.elvozo.requests;

import com.elvozo.domain.Feed;
import com.elvozo.domain.Follows;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Question;
import com.elvozo.domain.TradeDashboard;
import com.elvozo.domain.User;

import java.util.List;

public class GetMyElvozoResponse extends BaseResponse {
    public User User;
    public List<Gallery> GalleryBookmarks;
    public List<Question> QuestionBookmarks;
    public List<User> GallerySharedUsers;
    public TradeDashboard TradeDashboard;

    public Follows Follows;

    public Feed IncomingFeed;
    public Feed OutgoingFeed;

    public Long TokenRefreshTs;

}
