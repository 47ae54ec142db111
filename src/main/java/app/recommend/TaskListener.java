/*
 * Callbacks for refresh, page selection by position, and page changes.
 */
package app.recommend;

public interface TaskListener {
    void onRefresh();

    void onPageSelected(int position, boolean isSmoothScroll);

    void onPageChanged(boolean isScrolling, int position);
}
