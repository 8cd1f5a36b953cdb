package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsetCalculator {
    /**
     * Returns 0 for null views, for types other than ScrollView, ListView and RecyclerView, for
     * lists with no children and for lists with no adapter.
     */
    public int getScrollOffset(View scrollView, boolean fromTop) {
        int scrollOffset = 0;

        if (scrollView == null) {
            return 0;
        }

        // For a scrollview, if the content height - current position due to scroll > scrollview height, we can scroll
        if (scrollView instanceof ScrollView) {
            if (fromTop) {
                scrollOffset = scrollView.getScrollY();
            } else {
                View view = ((ScrollView) scrollView).getChildAt(0);
                // Pixels left below the viewport. For example, child bottom 2000, height 800 and
                // scrollY 500 give 700. The ScrollView must have a child.
                scrollOffset = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        }

        // Similar to scroll view, if there are unseen items (listView items that are present in the adapter
        // but not currently visible - Number of items above/below visible items * visible list item height)
        // below the visible area, calculate the distance. Else, get the distance between the last visible item
        // and the bottom of the list view
        else if (scrollView instanceof ListView) {
            ListView list = (ListView) scrollView;

            if (list.getChildCount() <= 0)
                return 0;

            if (list.getAdapter() == null)
                return 0;

            if (fromTop) {
                View firstItem = list.getChildAt(0);
                // Assumes every item has the first item's height. For example, first visible 10,
                // height 100 and top -30 give 1030.
                scrollOffset = (list.getFirstVisiblePosition() * firstItem.getHeight()) - firstItem.getTop();
            } else {
                View lastItem = list.getChildAt(list.getChildCount() - 1);
                // For example, 50 items with last visible position 19 leave 30 items below.
                int numItemsBelow = list.getAdapter().getCount() - list.getLastVisiblePosition() - 1;
                scrollOffset = (lastItem.getBottom() + (numItemsBelow * lastItem.getHeight()) - list.getBottom());
            }
        }

        // Same as list view, except for recycler view
        else if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;

            // An empty RecyclerView or one without an adapter yields 0.
            if (recyclerView.getChildCount() <= 0)
                return 0;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (recyclerView.getAdapter() == null)
                return 0;

            if (fromTop) {
                View firstItem = recyclerView.getChildAt(0);
                scrollOffset = (recyclerView.getChildAdapterPosition(firstItem) * layoutManager.getDecoratedMeasuredHeight(firstItem)) - layoutManager.getDecoratedTop(firstItem);
            } else {
                View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int numItemsBelow = recyclerView.getAdapter().getItemCount() - recyclerView.getChildAdapterPosition(lastItem) - 1;
                scrollOffset = (numItemsBelow * layoutManager.getDecoratedMeasuredHeight(lastItem)) + layoutManager.getDecoratedBottom(lastItem) - recyclerView.getBottom();
            }
        }

        return scrollOffset;
    }
}
