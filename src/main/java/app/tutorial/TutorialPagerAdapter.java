/*
 * Feeds a ViewPager with one page per vector drawable resource id, and each page carries a skip
 * button. Every skip button routes to this adapter's onClick, which forwards to the SkipListener,
 * so setSkipListener must be called before a page can be skipped. Pages are added to and removed
 * from the container directly, and each page's root view doubles as its key object.
 */
package app.tutorial;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public Context mContext;
    public List<Integer> imageIds;
    public SkipListener skipListener;

    public TutorialPagerAdapter(Context context, List<Integer> ids) {
        this.mContext = context;
        imageIds = ids;
    }

    public void setSkipListener(SkipListener listener) {
        skipListener = listener;
    }

    @Override
    public void onClick(View v) {
        skipListener.onSkip();
    }

    public interface SkipListener {
        void onSkip();
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated with attachToRoot false and then added with addView, because
        // instantiateItem must add the page to the container itself.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tutorial_view_pager_adapter, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.tutorialImage);
        TextView skipBtn = (TextView) view.findViewById(R.id.skipBtn);
        imageView.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), imageIds.get(position), mContext.getTheme()));
        skipBtn.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so a
     * changed id list is shown in full.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
