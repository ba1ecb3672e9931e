package com.elvozo.app.utils.spans;

import android.text.style.ClickableSpan;

/**
 * A clickable span whose click is given by the code that sets it.
 */
public abstract class CallbackClickableSpan extends ClickableSpan {
}
