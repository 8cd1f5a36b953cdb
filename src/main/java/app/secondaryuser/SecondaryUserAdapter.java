/*
 * Renders the emergency contact list. Each row shows a user's name and a formatted mobile number,
 * plus delete and edit icons whose listeners carry that row's user. The icon listeners reach the
 * list fragment by casting the adapter's listener back to it.
 */
package app.secondaryuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.SecondryUser;

import app.callback.UserActionListener;

import java.util.ArrayList;

class SecondaryUserAdapter extends ArrayAdapter<SecondryUser> {

    private final String logTag = SecondaryUserAdapter.class.getCanonicalName();
    private ArrayList<SecondryUser> users;
    private Context context;
    private UserActionListener listener;

    SecondaryUserAdapter(Context context, ArrayList<SecondryUser> users, UserActionListener listener) {
        // getView below inflates its own row layout instead of using the resource id passed here.
        super(context, -1, users);
        this.users = users;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return users != null ? users.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        final SecondryUser user = users.get(position);

        // A fresh row is inflated and its child views are cached in a ViewHolder stored as the
        // tag. A recycled row reuses that holder and skips the findViewById calls.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_all_manage_user, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_secondry_user_name);
            holder.mobileView = convertView.findViewById(R.id.tv_secondry_user_mobile);
            holder.deleteIcon = convertView.findViewById(R.id.img_delete_icon);
            holder.editIcon = convertView.findViewById(R.id.img_edit_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebound on every call so recycled rows act on the user they show
        holder.deleteIcon.setOnClickListener(new DeleteButtonClickListener(this, user));
        holder.editIcon.setOnClickListener(new EditButtonClickListener(this, user));

        holder.nameView.setText(user.getSecUser());
        // The mobile number is the argument of a format string resource, so the resource's text
        // wraps the number.
        holder.mobileView.setText(String.format(context.getResources().getString(R.string.view_all_emergency_contacts_prefix_91), user.getSecMobile()));

        return convertView;
    }

    String getLogTag() {
        return logTag;
    }

    /**
     * Returns the listener given at construction; SecondaryUserHandler passes the list fragment
     * itself.
     */
    UserActionListener getListener() {
        return listener;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView mobileView;
        ImageView deleteIcon;
        ImageView editIcon;
    }
}
