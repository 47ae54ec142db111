/*
 * Shows the shop screen as a LazyFragment and keeps its inflated view when the view is recreated.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydelor.android.R;

import app.fragment.LazyFragment;

public class ShopFragment extends LazyFragment {

    public View rootView;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is detached from its old parent and returned,
        // because a view that still has a parent cannot be added to a new container. As a result,
        // the layout is inflated only once per fragment instance.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        return rootView;
    }
}
