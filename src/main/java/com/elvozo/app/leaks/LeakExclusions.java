/*
 * Builds LeakCanary's excluded-reference set: the library's default Android exclusions plus named
 * instance fields of test classes and the "Time-limited test" thread, so references held there are
 * not reported as leaks.
 */
package com.elvozo.app.leaks;

import com.squareup.leakcanary.AndroidExcludedRefs;
import com.squareup.leakcanary.ExcludedRefs;

public class LeakExclusions {

    public static ExcludedRefs buildExcludedRefs() {
        // Classes and fields are matched by name strings, so renaming one of them makes its
        // exclusion stop matching without any error.
        return AndroidExcludedRefs.createAppDefaults()
                .instanceField("com.robotium.solo.ActivityUtils", "activity")
                .instanceField("com.elvozo.app.test.framework.ng.tests.UrlDescriptorTest", "activityTestRule")
                .instanceField("com.elvozo.app.test.framework.ng.tests.AdviceCommentOnDilemmaTest", "questionsScreenOperator")
                .instanceField("com.elvozo.app.test.framework.ng.tests.AdviceAskAquestionTest", "addQuestionScreenOperator")
                .instanceField("com.elvozo.app.test.framework.ng.tests.CartTest", "activityTestRule")
                .instanceField("com.elvozo.app.test.framework.ng.tests.ContactProTest_VariantOld", "send")
                .instanceField("com.elvozo.app.test.framework.ng.tests.ContactProTest_VariantOld", "contactProScreenOperator")
                .thread("Time-limited test")
                .build();
    }

}
