package app.signup.resetpassword;

import android.view.View;

/**
 * Clears the fragment's loading state, then passes the fragment to WhyMobileFragment.noOp.
 */
public class DialogButtonListener2 implements View.OnClickListener {


	public final WhyMobileFragment controller;
	public DialogButtonListener2(WhyMobileFragment controller) {
		this.controller = controller;

	}

	@Override
	public void onClick(View v) {
		controller.setLoading(false);
		WhyMobileFragment.noOp(controller);
	}

}
