package com.norvomex.infra.dialogs;

import com.norvomex.lib.R;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0003H\u0016J\b\u0010\u0005\u001a\u00020\u0003H\u0016J\b\u0010\u0006\u001a\u00020\u0003H&\u00a8\u0006\u0007", d2 = {"Lcom/norvomex/infra/dialogs/UserAction;", "", "getImageResId", "", "getImageTintColorResId", "getTitleColorResId", "getTitleResId", "ivylib_release"})
public interface UserAction {
    int getImageResId();

    int getTitleResId();

    int getImageTintColorResId();

    int getTitleColorResId();

    @Metadata(mv = {1, 1, 13})
    final class UserActionDefaults {
        public static int getImageTintColorResId(UserAction userAction) {
            return R.color.ivy_black;
        }

        public static int getTitleColorResId(UserAction userAction) {
            return R.color.grey;
        }
    }
}
