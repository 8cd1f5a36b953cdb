/*
 * Tracks the relationship spinner on the create screen. Each selection hides the keyboard, stores
 * the chosen relation and the email-alert flag in the fragment, and then rechecks whether submit
 * is allowed.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.AdapterView;

import com.dalrafen.suzukiconnect.R;

class RelationshipSelectedListener implements AdapterView.OnItemSelectedListener {

    private final CreateSecondaryUserFragment fragment;

    RelationshipSelectedListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        CreateSecondaryUserFragment.getHostActivity(fragment).hideSoftKeyboard();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CreateSecondaryUserFragment.getHostActivity(fragment).hideSoftKeyboard();
        // The placeholder entry is matched by its display text. Choosing it stores an empty
        // relation and turns email alerts off; any other entry stores its own text and turns them
        // on.
        if (!CreateSecondaryUserFragment.getRelationOptions(fragment)[position].equals(CreateSecondaryUserFragment.getHostActivity(fragment).getResources().getString(R.string.emergency_contacts_select_relationship))) {

            CreateSecondaryUserFragment.setSelectedRelation(fragment, CreateSecondaryUserFragment.getRelationOptions(fragment)[position]);

            CreateSecondaryUserFragment.setEmailAlertsOn(fragment, true);

        } else {
            CreateSecondaryUserFragment.setSelectedRelation(fragment, "");

            CreateSecondaryUserFragment.setEmailAlertsOn(fragment, false);
        }

        CreateSecondaryUserFragment.updateSubmitState(fragment);
    }
}
