/*
 * Click handler that dismisses the parent fragment's navigation dialog; that dialog must be set
 * before a click arrives.
 */
package app.alert.history;

import android.view.View;

/**
 * This listener closes the navigation dialog.
 */
public class NavigateDialogDismissListener implements View.OnClickListener {

    public final ParentFragment fragment;

    public NavigateDialogDismissListener(ParentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateDialog.dismiss();
    }
}
