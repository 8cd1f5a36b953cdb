package app.secondaryuser;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        // Only closes the contact dialog; the contact picker is not reopened.
        EditSecondryUserFragment.getContactDialog(this.screen).dismiss();
    }

    public DismissClickListener2(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}
