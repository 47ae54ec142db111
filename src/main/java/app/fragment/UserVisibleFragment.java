/*
 * Adds a second visibility signal, setUserVisibleHint, on top of LazyFragment. Each time the hint
 * turns true, lazyLoad calls the subclass's loadData, and each time it turns false,
 * onUserInvisible runs.
 */
package app.fragment;

public abstract class UserVisibleFragment extends LazyFragment {

    public boolean loaded = false;

    public boolean hintVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hintVisible = true;
            lazyLoad();
        } else {
            hintVisible = false;
            onUserInvisible();
        }
    }

    public void lazyLoad() {
        loadData();
    }

    public abstract void loadData();

    public void onUserInvisible() {

    }

}
