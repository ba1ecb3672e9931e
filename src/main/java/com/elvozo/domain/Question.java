/*
 * Represents a question as a loadable list entry that also serves history, bookmarks, likes,
 * comments, links and restore. load sends a GetQuestionRequest built from Id. On a successful ack,
 * updateFromResponse copies the returned question into this object and rebuilds the answer
 * entries; on any other ack it only logs. In both cases the inherited callback runs afterwards.
 * Derived caches (rich text, image spaces and the HtmlBody extra) are dropped on each update.
 * Restore and URL descriptors identify the question by Id alone.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.app.history.records.QuestionHistoryRecord;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetQuestionRequest;
import com.elvozo.requests.GetQuestionResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class Question extends BaseEntry implements HistoryItem,Bookmarkable,HasComments,Likable,Linkable,Restorable {

    public UserQuestionInfo UserQuestionInfo = new UserQuestionInfo();
    public SessionStatus Status;
    public String TopicId;
    public String Id;
    public String Body;
	public String Url;
	public Long Modified;
	public Long Created;
	public User PostedBy;
	public int NumberOfLikes = 0;
	public Answer LastAnswer;
	public User LastAnsweredBy;
	public int NumberOfAnswers = 0;
	public boolean IsBookmarked;
	public List<Answer> Answers;
	public EntryList<Tag> Tags;
	public List<PollOption> PollOptions;
	public int TotalVotes;
	public boolean IsPoll;
	public String Title;
	public List<ImageAttachment> Attachments;
	public Image ThumbImage;
	
	private transient ImageSource imageDescriptor;
	public Space AffiliatedPhoto;
	
	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public boolean hasComments() {
		// Derived from NumberOfAnswers alone, not from the Answers list, so it reports comments
		// even when no answers have been loaded.
		return NumberOfAnswers!=0;
	}

	@Override
	public int getCommentsCount() {
		return NumberOfAnswers;
	}

	@Override
	public Class<?> getCommentClass() {
		return Answer.class;
	}
	
	/**
	 * Overwrites nearly every public field from the response's nested Question, replacing list
	 * references rather than merging them. UserQuestionInfo stays the same object; only
	 * AllowToVote and IsLiked are copied into it. Requires loadedContent.Question and its
	 * UserQuestionInfo to be non-null.
	 */
	public void updateFromResponse(GetQuestionResponse loadedContent) {
		Answers = loadedContent.Question.Answers;
		PollOptions = loadedContent.Question.PollOptions;
		Body = loadedContent.Question.Body;
		TopicId = loadedContent.Question.TopicId;
		Id = loadedContent.Question.Id;
		Url = loadedContent.Question.Url;
		Title = loadedContent.Question.Title;
		Status = loadedContent.Question.Status;
		TotalVotes = loadedContent.Question.TotalVotes;
		IsPoll = loadedContent.Question.IsPoll;
		Modified = loadedContent.Question.Modified;
		Created = loadedContent.Question.Created;
		PostedBy = loadedContent.Question.PostedBy;
		LastAnswer = loadedContent.Question.LastAnswer;
		LastAnsweredBy = loadedContent.Question.LastAnsweredBy;
		LastAnswer = loadedContent.Question.LastAnswer;
		NumberOfAnswers = loadedContent.Question.NumberOfAnswers;
		IsBookmarked = loadedContent.Question.IsBookmarked;
		UserQuestionInfo.AllowToVote = loadedContent.Question.UserQuestionInfo.AllowToVote;
		UserQuestionInfo.IsLiked = loadedContent.Question.UserQuestionInfo.IsLiked;
		NumberOfLikes = loadedContent.Question.NumberOfLikes;
		// Removes the HtmlBody extra so that no value from before this update is kept.
		getExtras().remove("HtmlBody");
		// Clearing first stops answers from piling up across reloads. The section title uses
		// getCommentsCount, which reads NumberOfAnswers, already assigned above, so the count
		// reflects the new data.
		answerEntries.clear();
		answerEntries.addAllWithTitle(Answers, BaseElvozoApplication.getQuantityString(getCommentsCount(), "comment"));
		imageSpaces = null;
		Attachments = loadedContent.Question.Attachments;
		ThumbImage = loadedContent.Question.ThumbImage;
		Tags = loadedContent.Question.Tags;
		bodyRichText = null;
		AffiliatedPhoto = loadedContent.Question.AffiliatedPhoto;
		latestAnswerRichText = null;

	}

	@Override
	public String getTitle() {
		// Falls back from Title to Body. When both are empty it returns Title as is, which may be
		// null or empty.
		if (StringUtils.isNotEmpty(Title)) {
			return Title;
		}
		if (StringUtils.isNotEmpty(Body)) {
			return Body;
		}
		return Title;
	}

	public GetQuestionRequest buildLoadRequest() {
		GetQuestionRequest r = new GetQuestionRequest();
		r.id = Id;
		return r;
	}

    @Override
    protected void load(CallbackWrapper old) {
        // Temporary entries return here without sending a request or running any callback.
        if(isTempEntry()) {
            return;
        }
        GetQuestionRequest r = buildLoadRequest();
        final TaskListener<GetQuestionRequest, GetQuestionResponse> doneListener = old.wrapCallback(new BaseEntry.LoadingStateCallback<GetQuestionRequest, GetQuestionResponse>() {
            @Override
            public void onDone(Task<GetQuestionRequest, GetQuestionResponse> t) {
                // Only Ack.Success updates fields. Any other ack leaves the current data in place
                // and logs the id with the ack status.
                if(t.get().ackStatus==Ack.Success) {
                    updateFromResponse(t.get());
                } else {
                    AppLog.getLogger().warn(Question.class.getSimpleName(),getId() + " question failed to load ack=" + t.get().ackStatus);
                }
                // Runs on both branches, and on success only after updateFromResponse has
                // finished.
                super.onDone(t);
            }
        });
        BaseElvozoApplication.getInstance2().sendRequest(r, doneListener);
    }

	public boolean isBookmarked() {
		return IsBookmarked;
	}

	/**
	 * A missing timestamp becomes 0, so callers get a non-null value.
	 */
	public Long getCreated() {
		if (Created == null) {
			return 0L;
		}
		return Created;
	}

	@Override
	public void fillRestoreParams(PrefsStore store) {
		store.putString(KEY_ID, Id);

	}

	public String getUrl() {
		return Url;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor res = new UrlDescriptor();
		res.Type = "Question";
		res.ObjectId = getId();
		return res;
	}

	@Override
	public HistoryEnabledObject<?> getRecord() {
	   	 QuestionHistoryRecord rec = new QuestionHistoryRecord();
		 rec.load(this);
		 return rec;
	}

	public ImageSource getImageDescriptor() {
		return imageDescriptor;
	}


	@Override
	public ImageSource image1Descriptor() {
		// Picks the first available image in this order: ThumbImage's thumb, then imageDescriptor,
		// then AffiliatedPhoto's own image. Returns null when none applies.
		if(ThumbImage != null && ThumbImage.getThumbDescriptor()!=null){
			return ThumbImage.getThumbDescriptor();
		}

		if(getImageDescriptor()!= null ){
			return getImageDescriptor();		
		}

		if(AffiliatedPhoto != null){
			return AffiliatedPhoto.image1Descriptor();
		}

		return null;
	}

	/**
	 * Created eagerly because updateFromResponse calls clear and addAllWithTitle on it without a
	 * null check.
	 */
	private transient EntryList<BaseEntry> answerEntries = new EntryList<BaseEntry>();
	private transient RichText bodyRichText;
	private transient RichText latestAnswerRichText;
	private transient EntryList<Space> imageSpaces;

	@Override
	public Entry getItem() {
		return this;
	}

	@Override
	public boolean isRestorable() {
		return true;
	}
	
	@Override
	public String getContentType() {
		return "Question";
	}
	
	@Override
	public boolean isLoadable() {
		return true;
	}
}
