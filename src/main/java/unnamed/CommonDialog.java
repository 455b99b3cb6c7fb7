/*
 * Builds and shows a title-less custom dialog from the dialog_common layout. The dialog can have
 * an optional icon, up to three message lines, up to two text buttons and a neutral image button.
 * The static showDialog methods copy their arguments into a Builder, whose build() inflates the
 * layout, hides each view whose input is absent (null text, NO_ICON), points every button at one
 * shared View.OnClickListener and returns the dialog for showDialog to show. Clicks reach a
 * caller's OnClickListener as DialogInterface.BUTTON_* codes, and with no listener a click only
 * dismisses. The CaptionClickListener overload adapts a two-method callback onto that same path.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.offmessenger.R;

public class CommonDialog extends Dialog {
	public static final String TAG = CommonDialog.class.getSimpleName();
	
	/**
	 * Sentinel compared against iconRes in build(): a match hides the icon view, so a resource id
	 * equal to this value can never be displayed.
	 */
	public static int NO_ICON = 0;

	/**
	 * Private, so instances come only from Builder.build(), which uses the themed constructor
	 * below.
	 */
	private CommonDialog(Context context) {
		super(context);
	}

	private CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds and shows at once, returning the dialog so the caller can dismiss it later; a null
	 * message or button text hides that view, and cancelable false keeps the back key from closing
	 * it.
	 */
	public static CommonDialog showDialog(Context context, 
			boolean cancelable, int icon, 
			boolean showNeutral, 
			String message1, String message2, String message3, 
			String negative, String positive, 
			OnClickListener onClickListener) {

		Builder builder = new Builder(context);
		
		builder.setIcon(icon);
		builder.setMessages(message1, message2, message3);
		builder.setButtons(negative, positive, showNeutral);
		builder.setOnClickListener(onClickListener);
		builder.setCancelable(cancelable);
		
		CommonDialog dialog = builder.build();
		dialog.show();
		
		return dialog;
	}

	/**
	 * Listener of SigninActivity's dialogs: the first (negative-slot) button calls yesButtonClick,
	 * the second (positive-slot) button noButtonClick; either click dismisses the dialog.
	 */
	public interface CaptionClickListener {
		void yesButtonClick();
		void noButtonClick();
	}

	/**
	 * The wrapper dismisses first and then dispatches by button code; a neutral click arrives as
	 * BUTTON_NEUTRAL, matches neither branch and so only dismisses; captionClickListener is
	 * dereferenced without a check, so it must be non-null whenever a text button can be clicked.
	 */
	public static CommonDialog showDialog(Context context, boolean cancelable, int icon, boolean showNeutral,
			String message1, String message2, String message3, String negative, String positive,
			final CaptionClickListener captionClickListener) {
		return showDialog(context, cancelable, icon, showNeutral, message1, message2, message3, negative, positive,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (DialogInterface.BUTTON_NEGATIVE == which) {
							captionClickListener.yesButtonClick();
						} else if (DialogInterface.BUTTON_POSITIVE == which) {
							captionClickListener.noButtonClick();
						}
					}
				});
	}

	/**
	 * Holds options in public fields and, during build(), also the inflated views; a second
	 * build() replaces dialog and every view field, and the shared clickListener then reports
	 * clicks against the newest dialog.
	 */
	public static class Builder {
		public Context context;
		public int iconRes;
		public ImageView iconView;
		public String message1;
		public TextView message1View;
		public String message2;
		public TextView message2View;
		public String message3;
		public TextView message3View;
		public boolean showNeutral;
		public ImageButton neutralButton;
		public LinearLayout buttonLayout;
		public String negativeText;
		public Button negativeButton;
		public String positiveText;
		public Button positiveButton;
		public boolean cancelable;
		public OnClickListener onClickListener;

		/**
		 * Assigned by build() and read by clickListener, so button codes are always delivered with
		 * the most recently built dialog.
		 */
		public CommonDialog dialog;

		/**
		 * Defaults give no icon, no message lines, no text buttons, a visible neutral button and a
		 * dialog that cannot be canceled.
		 */
		public Builder(Context context) {
			this.context = context;

			this.iconRes = NO_ICON;
			this.message1 = null;
			this.message2 = null;
			this.message3 = null;
			this.negativeText = null;
			this.positiveText = null;
			this.showNeutral = true;
			this.cancelable = false;
			this.onClickListener = null;
		}

		public void setIcon(int iconRes) {
			this.iconRes = iconRes;
		}

		public void setMessages(String message1, String message2, String message3) {
			this.message1 = message1;
			this.message2 = message2;
			this.message3 = message3;
		}

		public void setButtons(String negative, String positive, boolean showNeutral) {
			this.negativeText = negative;
			this.positiveText = positive;
			this.showNeutral = showNeutral;
		}

		public void setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
		}

		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}

		public CommonDialog build() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root's size comes from the WRAP_CONTENT params
			// passed to setContentView rather than from the XML.
			View layout = inflater.inflate(R.layout.dialog_common, null);
			dialog = new CommonDialog(context, R.style.AppDialog);
			// must call before Dialog.setContentView() .
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// must call after Dialog.requestWindowFeature() .
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// INVISIBLE rather than GONE keeps the neutral button's space, so the other views do
			// not shift when it is hidden; only the visible case gets the click listener.
			neutralButton = layout.findViewById(R.id.btn_neutral);
			if (showNeutral) {
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setOnClickListener(clickListener);
			} else {
				neutralButton.setVisibility(View.INVISIBLE);
			}

			iconView = layout.findViewById(R.id.iv_icon);
			if (NO_ICON != iconRes) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageResource(iconRes);
			} else {
				iconView.setVisibility(View.GONE);
			}

			// Each line is shown only for non-null text; an empty string still yields a visible,
			// empty TextView.
			message1View = layout.findViewById(R.id.tv_message_1);
			if (null != message1) {
				message1View.setVisibility(View.VISIBLE);
				message1View.setText(message1);
			} else {
				message1View.setVisibility(View.GONE);
			}

			message2View = layout.findViewById(R.id.tv_message_2);
			if (null != message2) {
				message2View.setVisibility(View.VISIBLE);
				message2View.setText(message2);
			} else {
				message2View.setVisibility(View.GONE);
			}

			message3View = layout.findViewById(R.id.tv_message_3);
			if (null != message3) {
				message3View.setVisibility(View.VISIBLE);
				message3View.setText(message3);
			} else {
				message3View.setVisibility(View.GONE);
			}

			buttonLayout = layout.findViewById(R.id.ll_button);
			negativeButton = layout.findViewById(R.id.btn_negative);
			positiveButton = layout.findViewById(R.id.btn_positive);
			// Row and both buttons start GONE, so with both texts null the row takes no space;
			// either branch below turns the row back on.
			buttonLayout.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
			positiveButton.setVisibility(View.GONE);
			if (null != negativeText) {
				buttonLayout.setVisibility(View.VISIBLE);
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(negativeText);
				negativeButton.setOnClickListener(clickListener);

				// A lone button gets the _2 background and a pair gets the paired ones; e.g.
				// negative "Cancel" with positive null gives bg_popup_btn_negative_2 and the
				// positive button stays GONE.
				if (null == positiveText) {
					negativeButton.setBackgroundResource(R.drawable.bg_popup_btn_negative_2);
				} else {
					negativeButton.setBackgroundResource(R.drawable.bg_popup_btn_negative);
				}
			}

			if (null != positiveText) {
				buttonLayout.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(positiveText);
				positiveButton.setOnClickListener(clickListener);

				if (null == negativeText) {
					positiveButton.setBackgroundResource(R.drawable.bg_popup_btn_positive_2);
				} else {
					positiveButton.setBackgroundResource(R.drawable.bg_popup_btn_positive);
				}

			}

			dialog.setContentView(layout);
			// With false, Dialog ignores both the back key and touches outside, so only a button
			// click or code can close it.
			dialog.setCancelable(cancelable);

			return dialog;
		}
		
		/**
		 * One listener serves all three buttons, chosen by view id; any other id returns with no
		 * effect, and when onClickListener is set, dismissing is left to it.
		 */
		public final View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int id = v.getId();
				if (R.id.btn_negative == id) {
					if(onClickListener != null) {
						onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					} else {
						dialog.dismiss();
					}
				} else if ((R.id.btn_positive == id) ) {
					if(onClickListener != null) {
						onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					} else {
						dialog.dismiss();
					}
				} else if (R.id.btn_neutral == id) {
					if(onClickListener != null) {
						onClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
					} else {
						dialog.dismiss();
					}
				} else {
					return;
				}

			}
		};
		
	}
	
}
