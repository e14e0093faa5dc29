/*
 * Wraps a second, inner Dialog built from the dialog_notify layout and sends showing, hiding and
 * dismissing to it, so callers hold this object as a handle while the inner window is what
 * appears. The constructor builds all views at once, so the chained setters can be called in any
 * order afterwards. Titles go into a text view and messages are rendered as HTML in a web view.
 * The two buttons start hidden and appear only once a click listener is attached. Clicks report
 * this wrapper to the listener, so dismissing it from there closes the inner window.
 */
package vn.solvotia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.cyviria.mykaraoke.R;

@SuppressLint("NewApi")
public class NotifyAlertDialog extends Dialog {
	/**
	 * The window that is actually shown; show, hide and dismiss below forward to it rather than to
	 * the inherited dialog.
	 */
	Dialog mDialog;
	Context context;
	View.OnClickListener mPositiveListener, mNegativeListener;
	TextView tvTitle, btnOK, btnCancel;
	ImageView ivIconDialog;

	public NotifyAlertDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Runs from the constructor, so every view a setter writes into exists before any setter is
	 * called.
	 */
	public void init() {
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_notify);
		mDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// An activity's dialog is a window of its own; only one opened from elsewhere, such as
		// the push service, needs a window over other apps.
		if (!(context instanceof Activity)) {
			mDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// The window fills the screen; with the transparent background set above, the layout alone
		// decides where visible content sits.
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		mDialog.getWindow().setAttributes(params);

		tvTitle = ((TextView) mDialog.findViewById(R.id.tvDialogTitle));
		ivIconDialog = ((ImageView) mDialog.findViewById(R.id.ivDialogIcon));
		mContent = ((WebView) mDialog.findViewById(R.id.wvContent));

		btnOK = ((TextView) mDialog.findViewById(R.id.btnDialogOk));
		btnCancel = ((TextView) mDialog.findViewById(R.id.btnDialogCancel));
		// Both buttons start hidden; only the listener setters make them visible, so a dialog
		// without listeners shows no buttons.
		btnOK.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
	}
	
	public void updateDialogMessage(String msg)
	{
		setMessage(msg);
	}

	public static enum DialogType {
		NOTIFY, ALERT
	}

	public static enum DialogButtonPosition {
		LEFT, RIGHT
	}

	public NotifyAlertDialog setDialogTitle(CharSequence title) {
		setTitle(title);
		return this;
	}

	public NotifyAlertDialog setCancelOnTouchOutSide(boolean flag) {
		mDialog.setCanceledOnTouchOutside(flag);
		return this;
	}

	public NotifyAlertDialog setDialogMessage(CharSequence message) {
		setMessage(message);
		return this;
	}

	/**
	 * The listener receives this wrapper and BUTTON_POSITIVE, so calling dismiss on it closes the
	 * inner window through the override below.
	 */
	public NotifyAlertDialog setPositiveClickListener(
			final OnClickListener listener) {
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(NotifyAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
				
			}
		});
		btnOK.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Changes only the label; the button stays hidden until a listener setter runs.
	 */
	public NotifyAlertDialog setPositiveClickButtonText(String text) {
		btnOK.setText(text);
		return this;
	}
	public NotifyAlertDialog setNegativeClickButtonText(String text) {
		btnCancel.setText(text);
		return this;
	}

	public NotifyAlertDialog setPositiveClickListener(CharSequence positiveTitle, 
			final OnClickListener listener) {
		
		btnOK.setText(positiveTitle);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(NotifyAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
				
			}
		});
		btnOK.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * A null listener still makes the button visible; clicks on it then do nothing.
	 */
	public NotifyAlertDialog setNegativeClickListener(
			final OnClickListener listener) {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(NotifyAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	public NotifyAlertDialog setNegativeClickListener(CharSequence negativeTitle,
			final OnClickListener listener) {
		btnCancel.setText(negativeTitle);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(NotifyAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
			}
		});
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	public NotifyAlertDialog setDialogType(DialogType type) {
		return this;
	}

	/**
	 * RelativeLayout.LayoutParams has no removeRule before API 17, so there the rule is cleared by
	 * setting its anchor to 0.
	 */
	private void removeRule(RelativeLayout.LayoutParams layoutParams, int rule) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			layoutParams.removeRule(rule);
		} else {
			layoutParams.addRule(rule, 0);
		}
	}

	private WebView mContent;

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	/**
	 * Loads the text as HTML with no base URL, so markup in the message is rendered; the message
	 * must not be null, since toString is called on it.
	 */
	public void setMessage(CharSequence message) {
		mContent.loadDataWithBaseURL(null, message.toString(), "text/html", "utf-8", null);
	}

	public void setIcon(int icon) {
		ivIconDialog.setImageResource(icon);
	}

	/**
	 * These three overrides act on the inner dialog, so the inherited dialog's own window is not
	 * shown.
	 */
	@Override
	public void show() {
		mDialog.show();
	}

	@Override
	public void hide() {
		mDialog.hide();
	}

	@Override
	public void dismiss() {
		mDialog.dismiss();
	}
}
