/*
 * Supplies named views for shared-element mapping; it may wait on activity results before it is
 * complete, and it can be reset.
 */
package com.elvozo.app.transition.element;

import android.content.Intent;
import android.view.View;

import java.util.Map;

public interface TransitionElementResolver {

    void onActivityResult(int requestCode, Intent data);

    boolean isComplete();

    void reset();

    Map<String, View> getSharedViews();

}
