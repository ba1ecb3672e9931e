package com.privirix.infra.ui;

import android.view.View;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\n\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\u0016\u00a8\u0006\u0004", d2 = {"Lcom/privirix/infra/interfaces/BottomActions;", "", "getBottomActionsView", "Landroid/view/View;", "ivy_app_release"})
public interface BottomActions {
    View getBottomActionsView();
}
