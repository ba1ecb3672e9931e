/*
 * An alert dialog builder that inflates its own layout and routes the title and message setters
 * into its header and content text views instead of the stock dialog areas. This includes the
 * setHeader2/setContent2 variants.
 */
package com.elvozo.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.StringUtils;

public class HeaderAlertDialogBuilder extends BaseAlertDialogBuilder {

	private MyTextView header;
	private MyTextView content;
	private View separator;

	public HeaderAlertDialogBuilder(Context context) {
		super(context, R.style.ElvozoAlertDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.alert_dialog, null);
		setView(view);
		header = (MyTextView) view.findViewById(R.id.header);
		content = (MyTextView) view.findViewById(R.id.content);
		separator = view.findViewById(R.id.editTextSeperator);
	}

	public HeaderAlertDialogBuilder setHeader(CharSequence header) {
		// A null or empty header hides both the header view and its separator, leaving only the
		// content. Only this branch changes visibility; the else branch only sets text.
		if (header == null || StringUtils.isEmpty(header.toString())) {
			this.header.hide();
			this.separator.setVisibility(View.GONE);
		} else {
			this.header.setText(header);
		}

		return this;
	}

	public HeaderAlertDialogBuilder setContent(CharSequence content) {
		this.content.setText(content);
		return this;
	}

	/**
	 * The overrides return this builder, so chained calls keep using the custom views.
	 */
	@Override
	public AlertDialog.Builder setTitle(CharSequence s) {
		return setHeader(s);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence s) {
		return setContent(s);
	}

	@Override
	public BaseAlertDialogBuilder setHeader2(CharSequence s) {
		return setHeader(s);
	}

	@Override
	public BaseAlertDialogBuilder setContent2(CharSequence s) {
		return setContent(s);
	}

}
