package app.signup.resetpassword;

import android.view.View;

/**
 * Dismisses the dialog, then passes the fragment to WhyMobileFragment.onOkClick.
 */
public class WhyMobileOkClickListener implements View.OnClickListener {


	public final WhyMobileFragment controller;
	public WhyMobileOkClickListener(WhyMobileFragment controller) {
		this.controller = controller;

	}

	@Override
	public void onClick(View v) {
		controller.dismiss();
		WhyMobileFragment.onOkClick(controller);
	}

}
