/*
 * Stores a Question's list-display fields for history and rebuilds a Question from them; load
 * reads PostedBy without a null check, so the poster must be set. restore recreates the poster as
 * a new User from the saved names and image flags, and sets the stored last answer and answerer
 * objects back on the question.
 */
package com.elvozo.app.history.records;

import com.elvozo.domain.Answer;
import com.elvozo.domain.Image;
import com.elvozo.domain.Question;
import com.elvozo.domain.Thumb;
import com.elvozo.domain.User;
import com.elvozo.thumbs.ThumbSizedImageSource;
import com.elvozo.utils.JsonKeeper;

@JsonKeeper
public class QuestionHistoryRecord extends HistoryEnabledObject<Question> {

	public String QuestionId;
	
	private boolean HasRealProfileImage;
	
	public String ThumbUrl;
	// Whether the question had a thumb image when it was stored.
	public boolean IsCoverImage;
	public boolean IsBookmarked;
	
	public String Title;

	public String DisplayName;
	public String UserDisplayName;
	public String UserName;
	public Image ProfileImage;
	public int NumberOfAnswers;
	public long CreatedDate;

	public User LastAnsweredBy;
	public Answer LastAnswer;
	public String LastRepliedImage;

	@Override
	public void load(Question question) {
		QuestionId = question.getId();
		// ThumbUrl is saved only when both the image and its thumb descriptor exist; otherwise
		// restore leaves ThumbImage unset.
		if (question.ThumbImage != null) {
			if (question.ThumbImage.getThumbDescriptor() != null) {
				ThumbUrl = ((ThumbSizedImageSource) question.ThumbImage.getThumbDescriptor()).getPath();
				IsCoverImage = true;
			}
		}
		IsBookmarked = question.isBookmarked();
		Title = question.getTitle();
		NumberOfAnswers = question.NumberOfAnswers;
		DisplayName = question.PostedBy.DisplayName;
		UserDisplayName = question.PostedBy.DisplayName;
		UserName = question.PostedBy.UserName;
		CreatedDate = question.getCreated();
		LastAnsweredBy = question.LastAnsweredBy;
		LastAnswer = question.LastAnswer;

		ProfileImage = question.PostedBy.getProfileImage();
		// Kept private but still carried over into the restored User.
		HasRealProfileImage = question.PostedBy.HasRealProfileImage;
	}

	@Override
	public Question restore() {
		Question question = new Question();
		question.Id = QuestionId;
		// The flag, not ThumbUrl, decides whether an image is rebuilt.
		if (IsCoverImage) {
			Thumb thumb = new Thumb();
			thumb.Url = ThumbUrl;
			question.ThumbImage = new Image(thumb);
		}
		question.IsBookmarked = IsBookmarked;
		question.Title = Title;
		question.NumberOfAnswers = NumberOfAnswers;
		User user = new User();
		user.DisplayName = DisplayName;
		user.DisplayName = UserDisplayName;
		user.UserName = UserName;
		// Only a saved image replaces whatever the new User already holds, so a null is never
		// written over it.
		if (ProfileImage != null) {
			user.ProfileImage = ProfileImage;
		}
		user.HasRealProfileImage = HasRealProfileImage;		
		question.PostedBy = user;
		question.Created = CreatedDate;
		question.LastAnsweredBy = LastAnsweredBy;
		question.LastAnswer = LastAnswer;
		return question;
	}

}
